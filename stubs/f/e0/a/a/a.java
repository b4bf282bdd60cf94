package f.e0.a.a;

import android.net.Uri;

/**
 * Stand-in for uCrop's BitmapCropCallback (com.yalantis:ucrop, not served; minified name kept as
 * its callers use it): the cropped picture written to the output uri, or the failure.
 */
public interface a {
    /** The crop is at resultUri: the area offsetX, offsetY, imageWidth x imageHeight of the picture. */
    void a(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void a(Throwable t);
}
