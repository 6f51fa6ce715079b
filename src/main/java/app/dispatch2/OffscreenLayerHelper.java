/*
 * Thin wrappers over Android framework calls that create named RenderNode objects, set their
 * bounds, alpha and overlap flag, and build codec PerformancePoint values. RenderNode and
 * PerformancePoint are public framework classes from API level 29, so callers must run on that
 * level or above.
 */
package app.dispatch2;

import android.graphics.RenderNode;
import android.media.MediaCodecInfo;

/**
 * Static helpers for offscreen {@link RenderNode} layers and codec
 * performance points.
 */
public abstract class OffscreenLayerHelper {

	public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {


		// Delegates with 1280 by 720 at 60 frames per second.
		return createPerformancePoint(1280, 720, 60);

	}

	public static void setNodeAlpha(RenderNode node, float alpha) {


		node.setAlpha(alpha);

	}

	public static RenderNode createMainNode() {


		// The name given to RenderNode only labels the node for debugging.
		return new RenderNode("OffscreenLayer.main");

	}

	public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {


		return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);


	}

	public static void setNodeSize(RenderNode node, int width, int height) {


		// Anchors the node at the origin, so right and bottom equal width and height, and a 300 by
		// 200 node gets bounds 0, 0, 300, 200.
		node.setPosition(0, 0, width, height);

	}

	public static void clearLayer() {


	}

	public static void setNodeBounds(RenderNode node, int left, int top, int right, int bottom) {


		// These are edges, not sizes: right and bottom must be absolute coordinates, not width and
		// height.
		node.setPosition(left, top, right, bottom);

	}

	public static RenderNode createShadowNode() {


		return new RenderNode("OffscreenLayer.shadow");

	}

	public static void enableOverlapRendering(RenderNode node) {


		node.setHasOverlappingRendering(true);

	}
}
