/*
 * Wraps a GraphicsView as this viewport's view and passes both coordinate conversions to it, so a
 * point or a size comes back in character columns and rows rather than pixels.
 */
package GRAPHICS;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JViewport;

public class GraphicsViewport extends JViewport {

    private GraphicsView view;

    //  view()

    public GraphicsView view() {
        return view;
    }

    //  GraphicsViewport()

    public GraphicsViewport(GraphicsView view) {
        this.view = view;
        setView(view);
    }


    @Override
    public Point toViewCoordinates(Point point) {
        return view.toViewCoordinates(point);
    }

    @Override
    public Dimension toViewCoordinates(Dimension dimension) {
        return view.toViewCoordinates(dimension);
    }

}
