// Stand-in for Forge's FMLClientSetupEvent, posted on each mod bus on the client.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
