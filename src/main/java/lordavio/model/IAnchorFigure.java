package lordavio.model;

import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;

/**
 * Lets connection code read and replace a figure's anchor lists and ask for the mouse position in
 * that figure's coordinates.
 */
public interface IAnchorFigure {
	
	// Setter-Methoden (der Vektoren)
	// Zum Beschreiben der Liste fuer Anchor-Informationen
	public void setSourceAnchorList(Vector sourceAnchorList);
	public void setTargetAnchorList(Vector targetAnchorList);
	
	// Getter-Methoden (fuer Vektoren)
	// Zum Abfragen der Vektorliste (Anchor-Informationen)
	public Vector getSourceAnchorList();
	public Vector getTargetAnchorList();
	
	// Zum Abfragen des in Frage kommenden Figures
	// [Bsp: MethodCallfigure.getFigure()]
	public IFigure getFigure();
	
	// Zum Abfragen des aktuellen Mauspunktes im Figure-Bezugssystem
	public Point getMousePoint();
}
