package lordavio.figures;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

import lordavio.model.IAnchorFigure;
import lordavio.model.NavExpConstants;
import lordavio.model.NavExpEditorAnchor;

/**
 * This class represents a set classifier role figure in a Vocl diagram.
 * 
 */
public class SetClassifierRoleFigure extends RectangleFigure implements
	IAnchorFigure {

    /** The percentage the shadow takes of the figure's total size */

    private static final double SHADOW_PERCENTAGE = 0.1;

    /** Rectangle in the front */
    private RectangleFigure frontRectangle;

    /** Rectangle in the back */
    private RectangleFigure backRectangle;

    /** Represents the variable name. */
    private Label varLabel;

    /** Representes the operation variable name. */
    private Label opVarLabel;

    /** Represents the operation sign. */
    private Label opSignLabel;

    /** Represents the class attribute. */
    private Label attrLabel;

    /** Hold the actual dimension of the figure. */
    private Dimension figureDimension;

    /** The color of the figure. */
    public static Color classColor = new Color(null, 255, 255, 206);

    /** The font of the variable name, made once for all figures. */
    private static Font classFont = new Font(null, "Sans", 12, SWT.BOLD);

    /** The operation box fonts by size, each made once for all figures. */
    private static HashMap opFonts = new HashMap();

    /** This vector holds all attached edges links */
    protected Vector anchorsList;

    /** Representes the operation box. */
    private RectangleFigure operationBox;

    /** Representes an empty box. */
    protected RectangleFigure box;

    /** The size of the default-sized operation box. */
    private int boxSize = 20;

    /** Holds the mouse position */
    Point mousePoint;

    /** Type of the Operation. */
    private int operationType;

    /** A operation variable. */
    private String opVarName;

    /** Connection line. */
    protected Polyline line;

    /** The constraint of th operation box. */
    private Rectangle opBoxConstraint;

    /* Null Adornment */
    private PolylineConnection nullLine;

    /* Not Equal Adornment */
    private PolylineConnection notEqualLine;

    /** separator */
    private PolylineConnection underTitle;

    /** This holds all edges, which attached to the incoming circle */
    protected Vector incomingAnchorsList;

    /** This holds all edges, which attached to the outgoing circle */
    protected Vector outgoingAnchorsList;

    /**
     * Creates the class figure
     * 
     */
    public SetClassifierRoleFigure() {
	// The figure is three overlapping children in one XYLayout: the front rectangle with the
	// labels, a same-sized back rectangle offset up and right as a shadow, and the dotted
	// operation box at the lower right. Their constraints are set only in validate().
	setOutline(false);
	setLayoutManager(new XYLayout());

	// The shadow
	backRectangle = new RectangleFigure();
	// The variable name
	varLabel = new Label("");
	varLabel.setFont(classFont);
	varLabel.setTextAlignment(PositionConstants.CENTER);
	// The class attributes
	attrLabel = new Label();

	// The class
	frontRectangle = new RectangleFigure();
	frontRectangle.setLayoutManager(new XYLayout());
	frontRectangle.add(varLabel);
	frontRectangle.add(attrLabel);
	frontRectangle.setOutline(true);
	frontRectangle.setOpaque(true);
	frontRectangle.setBackgroundColor(classColor);

	// The line under the class
	underTitle = new PolylineConnection();
	frontRectangle.add(underTitle);

	setOpaque(true);
	// Children paint in the order added, so the front rectangle covers the shadow and the
	// operation box lies beneath both.
	add(createOperationBox());
	add(backRectangle);
	add(frontRectangle);

	NavExpEditorAnchor.attachAndRefreshAnchors(this);

	// getMousePoint() hands out this same instance, and both listeners update it in place, so
	// holders see the last press or move position.
	mousePoint = new Point();
	// add mouse listener to figure
	this.addMouseListener(new MouseListener.Stub() {
	    /**
	     * on press set x and y position of mouse as attributes<br>
	     * ( to detects whether an anchor is hit or not )
	     * 
	     * @see MouseListener#mousePressed(MouseEvent)
	     */
	    public void mousePressed(MouseEvent me) {
		mousePoint.x = me.x;
		mousePoint.y = me.y;
	    }
	});
	this.addMouseMotionListener(new MouseMotionListener.Stub() {
	    /**
	     * on move set x and y position of mouse as attributes<br>
	     * ( to detects whether an anchor is hit or not )
	     * 
	     * @see MouseMotionListener#mouseMoved(MouseEvent)
	     */
	    public void mouseMoved(MouseEvent me) {
		mousePoint.x = me.x;
		mousePoint.y = me.y;
	    }

	});
    }

    /**
     * Creates the operation attribute box which is attached at the back of the
     * figure.
     * 
     * @return the Operation box RectangleFigure
     */
    public RectangleFigure createOperationBox() {
	// The adornment lines are children of the operation box, but their end points are set directly
	// in refreshOperationBox, not through the layout.
	operationBox = new RectangleFigure();
	operationBox.setLayoutManager(new XYLayout());
	operationBox.setLineStyle(Graphics.LINE_DOT);
	opVarLabel = new Label();
	opSignLabel = new Label();
	operationBox.add(opVarLabel);
	operationBox.add(opSignLabel);
	operationBox.add(nullLine = new PolylineConnection());
	operationBox.add(notEqualLine = new PolylineConnection());
	return operationBox;
    }

    /**
     * Sets the operation variable name.
     * @param name The name of this operation variable.
     */
    public void setOpVarName(String name) {
	// Takes effect on the next validate(), which reruns refreshOperationBox; for operation types 0
	// and 1 that call replaces the text with "0".
	opVarLabel.setText(name);
    }
    
    /**
     * Sets the attribute name.
     * @param name The name of the attribute.
     */
    public void setAttrName(String name) {
	attrLabel.setText(name);
    }

    /**
     * Resets the operation box with the new conditions. If no operation-
     * variable exists, a default name is set.
     * The operation-sign also is set depending the operation-type.
     * The height of the operation box is depending to the height of
     * the entire figure. The method tries to set a font size, to
     * resize the box label to the height of the operation box.
     * 
     * @param opBoxPos The position of the operation box to enable
     * the adornment lines.
     * @param height The height of the operation box.
     */
    private void refreshOperationBox(Point opBoxPos, int height) {
	// if no operation-variable name exists
	if (opVarLabel.getText() == null || "".equals(opVarLabel.getText())) {
	    // Fallback text so the box never sizes itself around an empty variable label.
	    opVarLabel.setText("SCHOENECLIPSE");
	}

	// set the operation sign
	switch (operationType) {
	// Indices follow the order of NavExpConstants.CLASSIFIER_SET_TYPES as matched in
	// setOperationType; any other value leaves both labels as they were.
	case 0:
	case 1: {
	    // null and not null both show "= 0"
	    opVarLabel.setText("0");
	    opSignLabel.setText("=");
	    break;
	}
	case 2: {
	    opSignLabel.setText("#");
	    break;
	}
	case 3: {
	    opSignLabel.setText("SUM");
	    break;
	}
	default: {
	    break;
	}
	}

	int ySize = 3;
	Font opFont = null;
	/*
	 * How much can expand a font to the box height?
	 */
	while (opVarLabel.getPreferredSize().height + 6 <= height) {
	    ySize++;
	    opFont = (Font) opFonts.get(new Integer(ySize));
	    if (opFont == null)
		opFonts.put(new Integer(ySize), opFont = new Font(null, "Sans", ySize, SWT.BOLD));
	    opVarLabel.setFont(opFont);
	}
	// The sign label takes the same font so both labels share a height; if the loop body never
	// ran, the value passed is null.
	opSignLabel.setFont(opFont);
	/*
	 * Add the font change to the layout constraints
	 */

	Rectangle opSignConstraint = new Rectangle(3, 0, opSignLabel
		.getPreferredSize().width, opSignLabel.getPreferredSize().height + 6);
	// The sign sits at x 3 with the variable label directly after it, each padded 6 pixels in
	// height. The box width in validate() adds the same 3 plus 3.
	Rectangle opVarConstraint = new Rectangle(
		3 + opSignLabel.getPreferredSize().width, 0, opVarLabel
			.getPreferredSize().width,
		opVarLabel.getPreferredSize().height + 6);

	operationBox.getLayoutManager().setConstraint(opVarLabel,
		opVarConstraint);
	operationBox.getLayoutManager().setConstraint(opSignLabel,
		opSignConstraint);

	// The operation box does not use local coordinates, so line points are in this figure's
	// coordinates and are shifted by the box position.
	switch (operationType) {
	case 0: {
	    // Type 0: a diagonal from lower left to upper right across the variable label, inset 3
	    // pixels from top and bottom.
	    Point start = new Point(opVarConstraint.x, opVarConstraint.height - 3);
	    Point end = new Point(opVarConstraint.x + opVarConstraint.width,
		    (opVarConstraint.y + 3));
	    start.translate(opBoxPos);
	    end.translate(opBoxPos);

	    nullLine.setStart(start);
	    nullLine.setEnd(end);
	    notEqualLine.setStart(new Point(0, 0));
	    notEqualLine.setEnd(new Point(0, 0));
	    break;
	}
	case 1: {
	    // Type 1: a diagonal across the "=" sign, inset 6 pixels vertically and 3 at the right,
	    // drawn as the not-equal adornment.
	    Point start = new Point(opSignConstraint.x, opSignConstraint.height - 6);
	    Point end = new Point(opSignConstraint.x + opSignConstraint.width - 3,
		    (opSignConstraint.y + 6));
	    start.translate(opBoxPos);
	    end.translate(opBoxPos);

	    notEqualLine.setStart(start);
	    notEqualLine.setEnd(end);
	    nullLine.setStart(new Point(0, 0));
	    nullLine.setEnd(new Point(0, 0));
	    break;
	}
	case 2:
	case 3: {
	    // Collapsing both lines to one point at the origin hides the adornments for types 2 and 3.
	    nullLine.setStart(new Point(0, 0));
	    nullLine.setEnd(new Point(0, 0));
	    notEqualLine.setStart(new Point(0, 0));
	    notEqualLine.setEnd(new Point(0, 0));
	    break;
	}
	default: {
	    break;
	}
	}
    }

    /**
     * The class name
     * 
     * @param name
     *                the class name
     */
    public void setClass(String name) {
	// setVariable prepends to this text, so call this first. super.validate() skips this class's
	// validate(), so sizes stay unchanged until validate() runs.
	varLabel.setText(": " + name);
	super.validate();
    }

    /**
     * The variable name, put in front of the class name
     * 
     * @param name
     *                the variable name
     */
    public void setVariable(String name) {
	// After setClass("Person"), setVariable("p") gives "p : Person"; each further call prepends
	// again.
	varLabel.setText(name + " " + varLabel.getText());
	super.validate();
    }

    /**
     * Add the operation type on this figure.
     * The figure must be set again to occur the graphical changes.
     * 
     * @param operType String value of the operation type
     * as defined in the NavExpConstants.
     * @see NavExpConstants#CLASSIFIER_SET_TYPES
     */
    public void setOperationType(String operType) {
	// No match keeps the previous type, 0 initially; with duplicate entries the last index wins.
	for (int x = 0; x < NavExpConstants.CLASSIFIER_SET_TYPES.length; x++) {
	    if (NavExpConstants.CLASSIFIER_SET_TYPES[x].equals(operType)) {
		operationType = x;
	    }
	}
    }

    /**
     * Refreshes the figure to adjust the sizes of the elements.
     */
    public void validate() {

	// Labels get 10 pixels of padding; an empty attribute takes no space at all.
	int attrwidth = attrLabel.getPreferredSize().width + 10;
	int attrheight = attrLabel.getPreferredSize().height + 10;

	if (attrLabel.getText().equals("") || attrLabel.getText() == null) {
	    attrwidth = 0;
	    attrheight = 0;
	}

	Rectangle varConstraint = new Rectangle(0, 0,
		varLabel.getPreferredSize().width + 10,
		varLabel.getPreferredSize().height + 10);

	frontRectangle.getLayoutManager().setConstraint(varLabel,
		varConstraint);

	// Front Rectangle contains the Attribute Label
	Rectangle attrConstraint = new Rectangle(3, varLabel
		.getPreferredSize().height
		+ 10, attrwidth, attrheight);

	// Position the separator
	if (attrLabel.getText() != null && !attrLabel.getText().equals("")) {
	    this.underTitle.setVisible(true);
	    // The separator sits at the top of the attribute label and spans the front rectangle's
	    // current width, which is the width from the previous layout.
	    this.underTitle.setStart(new Point(0, attrConstraint.getLocation().y));
	    this.underTitle.setEnd(new Point(this.frontRectangle.getSize().width,
		    attrConstraint.getLocation().y));
	} else {
	    this.underTitle.setVisible(false);
	}

	frontRectangle.getLayoutManager().setConstraint(attrLabel,
		attrConstraint);

	// Setup Rectangel
	Rectangle frontConstraint = new Rectangle(0, getRelativeShadow().y,
		Math.max(varConstraint.width, attrConstraint.width),
		varConstraint.height + attrConstraint.height);

	// The front sits shadow.y below the top, and the same-sized back rectangle sits shadow.x to
	// the right at the top, so the back shows above and to the right. A 100x25 front with shadow
	// (10, 5) is placed at (0, 5), the back at (10, 0).
	this.getLayoutManager().setConstraint(frontRectangle, frontConstraint);

	// Back Rectangle
	Rectangle backConstraint = new Rectangle(frontConstraint);
	backConstraint.setLocation(getRelativeShadow().x, 0);
	this.getLayoutManager().setConstraint(backRectangle, backConstraint);

	// Operation Rectangle
	int backheight = varLabel.getPreferredSize().height + 10 + attrheight;

	/*
	 * Default constant box ratio is 0,2, the smallest height is 20
	 */
	int opBoxHeight = (int) (backheight * 0.2);
	// Box height is a fifth of the front height, at least 20: 25 gives 5, raised to 20; 150 gives
	// 30.
	if (opBoxHeight < 20) {
	    opBoxHeight = 20;
	}
	/*
	 * The operation box constraints are depending from the additional
	 * back rectangle shadow. The position of the box is refreshed
	 * to this modifications.
	 */
	Point opBoxPos = new Point(frontConstraint.width
		+ getRelativeShadow().x - 1 , backConstraint.height - opBoxHeight);

	/*
	 * The operation box is refreshed on each validation.
	 */
	refreshOperationBox(opBoxPos, opBoxHeight);

	// refreshOperationBox must run before this line, because it changes the label texts and fonts
	// that set the box width. The box starts one pixel inside the shadow's right edge and is
	// bottom-aligned with it. Front width 100, shadow x 10, height 25 and box height 20 give
	// position (109, 5).
	opBoxConstraint = new Rectangle(0, 0,
		6 + opSignLabel.getPreferredSize().width
			+ opVarLabel.getPreferredSize().width, opBoxHeight);
	opBoxConstraint.setLocation(opBoxPos);
	this.getLayoutManager().setConstraint(operationBox, opBoxConstraint);

	// Refresh Anchors
	NavExpEditorAnchor.attachAndRefreshAnchors(this);
	super.validate();
    }

    /**
     * Ensures that child components are positioned relative to this <code>Parent</code>.
     * 
     * @return <code>true</code> since this <code>Parent</code> uses the local coordinate system of the parent
     * @see org.eclipse.draw2d.Figure#useLocalCoordinates()
     */
    protected boolean useLocalCoordinates() {
	return true;
    }

    public Dimension getMinimumSize(int wHint, int hHint) {
	Dimension minSize = super.getMinimumSize(wHint, hHint);

	return minSize;
    }

    /**
     * Hints are ignored. Width is front width plus shadow x minus 1 plus the operation box width,
     * which is the right edge of the box placed in validate(). Height is front height plus shadow
     * y. Both must track any change to validate().
     */
    public Dimension getPreferredSize(int wHint, int hHint) {
	int attrwidth = attrLabel.getPreferredSize().width + 10;
	int attrheight = attrLabel.getPreferredSize().height + 10;

	if (attrLabel.getText().equals("") || attrLabel.getText() == null) {
	    attrwidth = 0;
	    attrheight = 0;
	}

	figureDimension = new Dimension(Math.max(varLabel
		.getPreferredSize().width + 10, attrwidth)
		+ getRelativeShadow().x
		+ opVarLabel.getPreferredSize().width + 6 + opSignLabel
		.getPreferredSize().width - 1, varLabel.getPreferredSize().height
		+ 10 + attrheight + getRelativeShadow().y);

	return figureDimension;
    }

    /**
     * Returns, how large the shadow should be compared to the figure itself.
     * 
     * @return The exact size of the shadow
     */
    private Point getRelativeShadow() {
	// The shadow is 10% of the padded front size, at least 5 pixels per axis: 100x25 gives (10,
	// 2), raised to (10, 5).
	int attrwidth = attrLabel.getPreferredSize().width + 10;
	int attrheight = attrLabel.getPreferredSize().height + 10;

	if (attrLabel.getText().equals("") || attrLabel.getText() == null) {
	    attrwidth = 0;
	    attrheight = 0;
	}

	int x = (int) (SHADOW_PERCENTAGE * (attrwidth + varLabel
		.getPreferredSize().width + 10));
	int y = (int) (SHADOW_PERCENTAGE * (attrheight + varLabel
		.getPreferredSize().height + 10));

	x = (x < 5) ? 5 : x;
	y = (y < 5) ? 5 : y;

	return new Point(x, y);
    }

    /**
     * @see IAnchorFigure#setAnchorList(Vector)
     */
    public void setAnchorList(Vector anchorsList) {
	this.anchorsList = anchorsList;
    }

    /**
     * @see IAnchorFigure#getAnchorList()
     */
    public Vector getAnchorList() {
	return anchorsList;
    }

    /**
     * @see IAnchorFigure#getFigure()
     */
    public IFigure getFigure() {
	// Returns the front rectangle rather than this figure, so the shadow and operation box are not
	// part of it.
	return frontRectangle;
    }

    /**
     * @see IAnchorFigure#getMousePoint
     */
    public Point getMousePoint() {
	return mousePoint;
    }

    /**
     * @see IAnchorFigure#setMousePoint
     */
    public void setMousePoint(Point mousePoint) {
    }

    /**
     * Get connection anchor closest to mousePoint attribute of this component.
     * 
     * @return Connection anchor closest to mouse position
     */
    public NavExpEditorAnchor getSourceConnectionAnchor() {
	// The anchor lists stay null until the matching setter is called; outgoing anchors serve as
	// source, incoming as target.
	return NavExpEditorAnchor
		.getClosestConnectionAnchor(this, getSourceAnchorList());
    }

    /**
     * @see IAnchorFigure#getTargetAnchorList()
     */
    public Vector getTargetAnchorList() {
	return incomingAnchorsList;
    }

    /**
     * Get connection anchor closest to mousePoint attribute of this component.
     * 
     * @return Connection anchor closest to mouse position
     */
    public NavExpEditorAnchor getTargetConnectionAnchor() {
	return NavExpEditorAnchor
		.getClosestConnectionAnchor(this, getTargetAnchorList());
    }

    /**
     * @see IAnchorFigure#getSourceAnchorList()
     */
    public Vector getSourceAnchorList() {
	return outgoingAnchorsList;
    }

    /**
     * @see IAnchorFigure#setTargetAnchorList()
     */
    public void setTargetAnchorList(Vector anchorsList) {
	incomingAnchorsList = anchorsList;
    }

    /**
     * @see IAnchorFigure#setSourceAnchorList()
     */
    public void setSourceAnchorList(Vector anchorsList) {
	outgoingAnchorsList = anchorsList;
    }
}
