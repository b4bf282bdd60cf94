package modules.camera.engine.type;

/** Stand-in for the cgfay engine's preview modes (not served): taking pictures, the one the app uses. */
public enum PreviewMode {
    PICTURE
}
