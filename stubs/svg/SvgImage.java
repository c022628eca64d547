// Stands in for the SVG picture library the shape-blur view draws its overlay with; it hands on to
// com.caverock:androidsvg (SVG.getFromResource, SVG.renderToCanvas).
package svg;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class SvgImage {
    private final SVG svg;

    private SvgImage(SVG svg) {
        this.svg = svg;
    }

    public static SvgImage fromResource(Resources resources, int rawId) throws SVGParseException {
        return new SvgImage(SVG.getFromResource(resources, rawId));
    }

    public void render(Canvas canvas) {
        svg.renderToCanvas(canvas);
    }
}
