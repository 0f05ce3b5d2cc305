// Stand-in for Forge's mod loading failure: carries the crash report the game would show.
package standin;

import java.util.List;

public class LoadingFailedException extends RuntimeException {
    private final List<String> crashSections;

    public LoadingFailedException(Throwable cause, List<String> crashSections) {
        super(cause.getMessage(), cause);
        this.crashSections = List.copyOf(crashSections);
    }

    /** The crash report sections shown for this failure. */
    public List<String> crashSections() { return crashSections; }
}
