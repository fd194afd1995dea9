// Stand-in for Minecraft's MultiBufferSource; the stand-in draws nothing into buffers.
package net.minecraft.client.renderer;

/**
 * Unlike Minecraft's, this stub has no getBuffer method.
 */
public interface MultiBufferSource {
}
