package modules.camera.engine.type;

/** Stand-in for the cgfay engine's preview ratios (not served). */
public enum PreviewRatio {
    Ratio_16_9
}
