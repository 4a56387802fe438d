package app.annotation.rendering;

import app.annotation.layer.LayerType;
import app.annotation.rendering.layer.ImageLayerRenderer;
import app.annotation.rendering.layer.LayerRenderer;

import java.util.EnumMap;
import java.util.Map;

/**
 * One renderer per layer type, made on first use; double dots get the image renderer.
 */
public class LayerRendererMap {
    private final Map<LayerType, LayerRenderer> renderers = new EnumMap<>(LayerType.class);

    public LayerRenderer getRenderer(LayerType type) {
        LayerRenderer renderer = renderers.get(type);
        if (renderer == null) {
            renderer = type == LayerType.DOUBLE_DOTS ? new ImageLayerRenderer(type) : new LayerRenderer(type);
            renderers.put(type, renderer);
        }
        return renderer;
    }
}
