package modules.camera.engine.type;

/** Stand-in for the cgfay engine's preview modes (not served): taking pictures or recording. */
public enum PreviewMode {
    PICTURE, VIDEO
}
