package app.face.album.core.template.api;

/**
 * The face merge's template classes, by the picker's changeFacePos: 1 古代的你, 6 角色扮演 (the
 * AI tab's Cosplay); 2 to 5 are single templates without a class of their own.
 */
public class ChangeFaceConfig {
    public static final String[] categories = {null, "古代的你", null, null, null, null, "角色扮演"};
}
