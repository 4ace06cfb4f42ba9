package lordavio.figures;

import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

import lordavio.model.IAnchorFigure;
import lordavio.model.NavExpEditorAnchor;

/**
 * This class represents a Simple Classifier Role Figure in the Vocl Diagram
 * 
 */
public class SimpleClassifierRoleFigure extends RectangleFigure implements
	IAnchorFigure {

    /** The Label of the Variable Name */
    private Label varLabel;

    /** The Label of the Attribute */
    private Label attrLabel;

    /** The Figure Color of the Class Figure */
    public static Color classColor = new Color(null, 255, 255, 206);

    /** The Font of the Variable Name, made once for all figures */
    private static Font classFont = new Font(null, "Sans", 12, SWT.BOLD);
    
    /** This Vector holds all attached edges links */
    protected Vector anchorsList;

    /** Holds the Mouse position */
    Point mousePoint;
    
    /** The Line length for an attached method */
    private static int LINE_LENGTH = 60;

    /** The Rectangle which holds the Variable Box and the Attribute Box */
    protected RectangleFigure figureBox;

    /** The Rectangle which represents the Variable Box */
    protected RectangleFigure variableBox;

    /** The Rectangle which represents the Attribute Box */
    protected RectangleFigure attributeBox;

    /** Has the Figure an method attached to it? */
    private boolean hasMethod = false;

    /** The Layout of the whole figure */
    protected XYLayout layout;

    /** The Layout of the figure box */
    protected XYLayout figureBoxLayout;

    /** The Layout of the Variable Box */
    protected XYLayout varLayout;

    /** The Layout of the Attribute Box */
    protected XYLayout attrLayout;

    /** This line is attached at the figure, if a method exists */
    protected PolylineConnection methodLine;
    
    /** The Label which descibes the method */
    protected Label methodLabel;

    /** This Vector holds all incoming edge links */
    protected Vector incomingAnchorsList;

    /** This Vector holds all outgoing edge links */
    protected Vector outgoingAnchorsList;

    /**
     * The Constructor to create an new Classifier Role Figure
     *  
     */
    public SimpleClassifierRoleFigure() {
	// This figure holds methodLabel, figureBox and, after setMethod, methodLine. figureBox holds
	// the variable box above the attribute box. All constraints are set in validate().
	// Layout of the whole figure
	layout = new XYLayout();
	setLayoutManager(layout);
	setOutline(false);
	setOpaque(true);

	// Inner rectangle
	figureBox = new RectangleFigure();
	figureBoxLayout = new XYLayout();
	figureBox.setLayoutManager(figureBoxLayout);

	variableBox = new RectangleFigure();
	varLayout = new XYLayout();
	variableBox.setLayoutManager(varLayout);

	attributeBox = new RectangleFigure();
	// TODO: How to fill the background, so that we can draw the outer
	// rectangle without seeing the methods line?
	attributeBox.setBackgroundColor(classColor);
	variableBox.setBackgroundColor(classColor);
	attrLayout = new XYLayout();
	attributeBox.setLayoutManager(attrLayout);

	// Label inits
	attrLabel = new Label();
	varLabel = new Label();
	varLabel.setFont(classFont);

	// Attach sublayers rectangle to figure-box
	variableBox.add(varLabel);
	attributeBox.add(attrLabel);
	figureBox.add(variableBox);
	figureBox.add(attributeBox);

	// Method Label
	methodLabel = new Label();

	// Attach sublayer's rectangle to global layout
	add(methodLabel);
	// methodLabel is added first, so the figure box paints over it where they overlap.
	add(figureBox);

	// Attach the edge anchors to the figure
	NavExpEditorAnchor.attachAndRefreshAnchors(this);

	// Updated in place by both listeners; getMousePoint() returns this same instance.
	mousePoint = new Point();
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
	    
	    public void mouseDoubleClicked(MouseEvent e) {
	        System.out.println(e.getSource().toString());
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
	// Creates the Method Line
	this.methodLine = new PolylineConnection();
	// The line is built here but only added to the figure by setMethod; until then it has no
	// parent.
	methodLine.setStart(new Point(0, 0));
	methodLine.setEnd(new Point(0, 0));

	// line deco (pfeil)
	PolygonDecoration pfeilSpitze = new PolygonDecoration();

	// Arrowhead template with its tip at (0,0), the line end, and both barbs 2 units back.
	PointList points = new PointList();
	points.addPoint(-2, -2);
	points.addPoint(0, 0);
	points.addPoint(-2, 2);
	pfeilSpitze.setTemplate(points);

	methodLine.setTargetDecoration(pfeilSpitze);
    }

    /**
     * Sets the Simple Classifier Class
     * 
     * @param name Is the name of the class 
     */
    public void setClass(String name) {
	// No validate() here. setVariable prepends to this text, so call it afterwards.
	varLabel.setText(": " + name);
    }

    /**
     * Sets the Simple Classifier Variable
     * 
     * @param name Is the name of the variable
     */
    public void setVariable(String name) {
	varLabel.setText(name + " " + varLabel.getText());
	validate();
    }

    /**
     * Sets the Simple Classifier Attribute
     * 
     * @param name Is the name of the attribute
     */
    public void setAttribute(String name) {
	attrLabel.setText(name);
	validate();
    }

    /**
     * Sets the Simple Classifier Method
     * 
     * @param name Is the name of the method
     */
    public void setMethod(String name) {

	// Once set, hasMethod stays true, and validate() and getPreferredSize() then reserve
	// LINE_LENGTH above the box.
	methodLabel.setText(name);
	
	// Add the Line!
	this.add(methodLine);
	hasMethod = true;

	validate();
    }

    /**
     * Method has to be called so that the programm calculates the size for the 
     * new attribute. 
     */
    public void validate() {
	// Get actual size
	int width = this.getSize().width;
	// Sizes below come from getSize(), the bounds from the last layout pass, not the preferred
	// sizes of the current text.
	int height = this.getSize().height;

	// Constraints for the varRectangle
	Rectangle varConstraint = new Rectangle(5, 5, -1, -1);
	varLayout.setConstraint(varLabel, varConstraint);

	// Constraints for the attrRectangle
	Rectangle attrConstraint = new Rectangle(0, 0, -1, -1);
	attrConstraint.x = varConstraint.x;
	attrConstraint.y = varConstraint.y ;
	// A width and height of -1 make XYLayout use the label's preferred size; both labels sit 5
	// pixels in.
	attrLayout.setConstraint(attrLabel, attrConstraint);

	// Constraints for the Rectangles
	Rectangle varRectangle = new Rectangle(0, 0, 0, 0);
	varRectangle.height = varLabel.getSize().height + 10;

	Rectangle attrRectangle = new Rectangle(0, 0, 0, 0);
	attrRectangle.x = varRectangle.x;
	attrRectangle.y = varRectangle.y + varRectangle.height;
	// Each box is its label's height plus 10, with the attribute box directly below the variable
	// box.
	attrRectangle.height = attrLabel.getSize().height + 10;

	int breite = 0;

	// Figure with no Attribute
	if (attrLabel.getText().equals("")) {
	    breite = (varLabel.getSize().width + 10);
	    varRectangle.width = varLabel.getSize().width + 10;
	    attrRectangle.width = varLabel.getSize().width + 10;
	} else {
	    if (varLabel.getSize().width > attrLabel.getSize().width) {
		breite = (varLabel.getSize().width + 10);
		varRectangle.width = varLabel.getSize().width + 10;
		attrRectangle.width = varLabel.getSize().width + 10;
	    } else {
		breite = (attrLabel.getSize().width + 10);
		varRectangle.width = attrLabel.getSize().width + 10;
		attrRectangle.width = attrLabel.getSize().width + 10;
	    }
	}

	// Constraints for the figureRectangle
	Rectangle figureRectangle = new Rectangle(0, 0, 0, 0);
	figureRectangle.width = breite;

	// The figure box is bottom-aligned in this figure, leaving the space above for the method line
	// and label. Without an attribute its height covers only the variable box, so the attribute
	// box lies outside it.
	if (attrLabel.getText().equals("")) {
	    figureRectangle.height = varRectangle.height;
	    figureRectangle.y = height - varRectangle.height;
	} else {
	    figureRectangle.height = attrRectangle.height + varRectangle.height;
	    figureRectangle.y = height - attrRectangle.height
		    - varRectangle.height;
	}

	// Set Constraints, which have to be calculated
	figureBoxLayout.setConstraint(variableBox, varRectangle);
	figureBoxLayout.setConstraint(attributeBox, attrRectangle);
	layout.setConstraint(figureBox, figureRectangle);

	if (hasMethod) {
	    // Take a variable label of 80x15, no attribute, and a method: the preferred height is 85
	    // and the 25-pixel box sits at y 60. The 60-pixel line from y 0 then ends on the box top,
	    // and the label goes at (49, 30).
	    layout.setConstraint(methodLabel, new Rectangle(varRectangle.width
		    / 2 + 4, LINE_LENGTH / 2, -1, -1));

	    Rectangle lineConstraint = new Rectangle(figureRectangle.width
		    / 2, 0, 1, height - figureRectangle.height);
	    methodLine.setStart(new Point(figureRectangle.width / 2, 0));
	    methodLine.setEnd(new Point(figureRectangle.width / 2, LINE_LENGTH));

	    layout.setConstraint(methodLine, lineConstraint);
	}

	// Refresh Anchors
	NavExpEditorAnchor.attachAndRefreshAnchors(this);

	super.validate();
    }

    /**
     * Ensures that child components are positioned relative to this <code>Parent</code>.
     * 
     * @return <code>true</code> since this <code>Parent</code> uses the
     *             local coordinate system of the parent
     * @see org.eclipse.draw2d.Figure#useLocalCoordinates()
     */
    protected boolean useLocalCoordinates() {
	return true;
    }

    /**
     * Get the preferred Dimension of the vFigure
     * 
     * @param wHint The width hint
     * @param hHint The height hint
     * @return The dimension size
     */
    public Dimension getPreferredSize(int wHint, int hHint) {
	// The width and height incl. linelength
	int width = 0;
	// Hints are ignored; all sizes come from the labels' current bounds.
	int height = 0;

	// Clac the width of the variable Label
	int varLabelwidth = this.varLabel.getSize().width;
	int attrLabelwidth = this.attrLabel.getSize().width;

	// With a method, width is the wider label plus 10, unless the method label reaches past that
	// label's midpoint. In that case it is half that label plus the method label plus 10: variable
	// 80 and method 50 give 40 + 50 + 10 = 100.
	if (this.hasMethod) {
	    // Get method label size
	    int methodLabelwidth = this.methodLabel.getSize().width;

	    // Has an empty attribute
	    if (this.attrLabel.getText().equals("")) {
		// Get the Height of the method
		height = this.varLabel.getSize().height + LINE_LENGTH + 10;

		// The method is shorter than half the variable width
		if (methodLabelwidth < varLabelwidth / 2)
		    width = varLabelwidth + 10;
		else
		    width = varLabelwidth / 2 + methodLabelwidth + 10;
	    }
	    // The Figure has an attribute
	    else {
		// Get the Height of the method
		height = this.varLabel.getSize().height
			+ this.attrLabel.getSize().height + LINE_LENGTH + 20;

		// The attribute is longer than the variable
		if (varLabelwidth < attrLabelwidth) {
		    // The method is shorter than half of the attribute
		    if (methodLabelwidth < attrLabelwidth / 2)
			width = attrLabelwidth + 10;
		    else
			width = attrLabelwidth / 2 + methodLabelwidth + 10;
		}
		// The variable is longer
		else {
		    // The method is shorter than half of the variable
		    if (methodLabelwidth < varLabelwidth / 2)
			width = varLabelwidth + 10;
		    else
			width = varLabelwidth / 2 + methodLabelwidth + 10;
		}
	    }
	} else {
	    // We must catch if the attribute is empty.
	    if (this.attrLabel.getText().equals("")) {
		width = varLabel.getSize().width + 10;
		height = varLabel.getSize().height + 10;
	    }
	    // And if the attribute is not empty
	    else {
		// The variable is longer
		if (this.varLabel.getSize().width > this.attrLabel.getSize().width) {
		    // The width of the variable
		    width = varLabel.getSize().width + 10;

		    // Hight
		    height = this.varLabel.getSize().height
			    + this.attrLabel.getSize().height + 20;
		}
		// The attribute is longer
		else {
		    // The width of the attribute
		    width = attrLabel.getSize().width + 10;

		    // Hight
		    height = this.varLabel.getSize().height
			    + this.attrLabel.getSize().height + 20;
		}
	    }
	}
	return new Dimension(width, height);
    }

    //**************************************************************************************************************
    // Method for the IAnchorFigure
    //**************************************************************************************************************

    /**
     * Set list with anchors of this component.
     * 
     * @param anchorsList
     *                List of the anchors
     * @see IAnchorFigure#setAnchorList(Vector)
     */
    public void setAnchorList(Vector anchorsList) {
	this.anchorsList = anchorsList;
    }

    /**
     * Get list with anchors of this component.
     * 
     * @return List of the anchors
     * @see IAnchorFigure#getAnchorList()
     */
    public Vector getAnchorList() {
	return this.anchorsList;
    }

    /**
     * @see IAnchorFigure#getFigure()
     */
    public IFigure getFigure() {
	// Returns figureBox, so the method line and label lie outside it.
	return this.figureBox;
    }

    /**
     * @see IAnchorFigure#getMousePoint()
     */
    public Point getMousePoint() {
	return this.mousePoint;
    }

    /**
     * @see IAnchorFigure#setMousePoint(Point)
     */
    public void setMousePoint(Point mousePoint) {
    }

    /**
     * @see IAnchorFigure#setSourceAnchorList()
     */
    public void setSourceAnchorList(Vector anchorsList) {
	this.outgoingAnchorsList = anchorsList;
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
	this.incomingAnchorsList = anchorsList;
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
    public NavExpEditorAnchor getSourceConnectionAnchor() {
	// The anchor lists stay null until the matching setter is called.
	return NavExpEditorAnchor
	.getClosestConnectionAnchor(this, getSourceAnchorList());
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
}
