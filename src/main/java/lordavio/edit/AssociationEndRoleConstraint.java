package lordavio.edit;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * Places an association end's role-name label next to one end of its connection. The offset is
 * kept relative to that end, so the label follows the connection when it moves.
 */
public class AssociationEndRoleConstraint implements Locator {
	
	// role name shown by the label
	String text;
	// placed at the end point of the connection, otherwise at its start point
	boolean isEnd;
	// offset to side
	Point offset;	
	// connection the end role belongs to
	PolylineConnection connFigure;
	
	public AssociationEndRoleConstraint(String name, boolean isEnd, Point offset, PolylineConnection conn) {
		this.text = name;
		this.isEnd = isEnd;
		this.offset = offset;
		this.connFigure = conn;
	}

	public void relocate(IFigure target) {
		// The label is sized to fit its text in the target's current font, so a longer role name
		// gives a wider label.
		Dimension d = FigureUtilities.getTextExtents(text, target.getFont());
		target.setSize(d);
		Point loc;
		if (isEnd) {
			loc = connFigure.getEnd();
		}
		else
			loc = connFigure.getStart();
		// Translates a copy so the stored offset never changes. Translating the offset itself
		// would add the end point again on every relocate. Example: end (100,50) plus offset
		// (10,-15) puts the label at (110,35).
		Point labelLoc = offset.getCopy();
		labelLoc.translate(loc);
		target.setLocation(labelLoc);
	}
}
