package lordavio.figures;

import java.util.Vector;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class UMLClassFigureTest {
/**
 * Utility method to create a standard Connection.
 */
static PolylineConnection createConnection(UMLClassFigure source, UMLClassFigure target) {
	// ChopboxAnchor puts each end where the line between the two box centres crosses the box
	// border, so the ends follow the boxes when they move.
	PolylineConnection c = new PolylineConnection();
	ChopboxAnchor sourceAnchor = new ChopboxAnchor(source);
	ChopboxAnchor targetAnchor = new ChopboxAnchor(target);
	c.setSourceAnchor(sourceAnchor);
	c.setTargetAnchor(targetAnchor);
	
	return c;
}

/**
 * Utility method to make a Connection a composition, that is
 * one that has a PolygonDecoration source.
 */
static void makeComposition(PolylineConnection c) {
	PolygonDecoration decoration = new PolygonDecoration();
	PointList decorationPointList = new PointList();
	
	// Diamond template four units long with its tip at (0,0). The decoration scales it and turns
	// it to lie along the line, with the tip on the endpoint.
	decorationPointList.addPoint(0,0);
	decorationPointList.addPoint(-2,2);
	decorationPointList.addPoint(-4,0);
	decorationPointList.addPoint(-2,-2);
	decoration.setTemplate(decorationPointList);
	
	c.setSourceDecoration(decoration);
}

/**
 * Utility method to make a Connection with a PolylineDecoration
 * as a target.
 */
static void makeTargetNavigable(PolylineConnection c) {
	PolylineDecoration arrow = new PolylineDecoration();
	PointList arrowPointList = new PointList();

	// Two strokes meeting at the tip (0,0). A PolylineDecoration draws them as an open arrowhead,
	// not a filled shape like the composition diamond.
	arrowPointList.addPoint(-2,2);
	arrowPointList.addPoint(0,0);
	arrowPointList.addPoint(-2,-2);
	arrow.setTemplate(arrowPointList);

	c.setTargetDecoration(arrow);
}

/**
 * Utility method to create a connection label at either the
 * source end (<code>targetLabel</code> is false) or the
 * target end (where <code>targetLabel</code> is true).
 * <p>
 * The offsets of the label are taken from <code>d</code>.
 */
static void createConnectionLabel(String label, PolylineConnection c, boolean targetLabel, Dimension d) {
	// locate the label near the chosen end of the connection, offset by d
	ConnectionEndpointLocator endpointLocatorNode = new ConnectionEndpointLocator(c,targetLabel);
	// d.width becomes the V distance, away from the line. d.height becomes the U distance, away
	// from the end's box. So Dimension(20,10) puts the label 20 off the line and 10 from the box.
	endpointLocatorNode.setVDistance(d.width);
	endpointLocatorNode.setUDistance(d.height);
	// The locator is the child's constraint; the connection's layout uses it to place the label
	// each time the route changes.
	c.add(new Label(label),endpointLocatorNode);
}

public static void main(String[] args) {
	Display d = new Display();
	Shell shell = new Shell(d);
	shell.setSize(500,400);
	shell.setText("UMLClassFigure Test");
	
	// Create the LightweightSystem to contain the draw2d content,
	// setting the contents into the Shell.
	LightweightSystem lws = new LightweightSystem(shell);
	Figure contents = new Figure();
	XYLayout contentsLayout = new XYLayout();
	contents.setLayoutManager(contentsLayout);
	
	// set a slightly larger font for our boxes
	Font classFont = new Font(null,"Sans",12,SWT.BOLD);

	// create the labels for our figures
	Label networkLabel = new Label("Network",new Image(d,UMLClassFigureTest.class.getResourceAsStream("class_obj.gif")));
	networkLabel.setFont(classFont);
	// getResourceAsStream looks up the gif next to the given class in its package; a missing file
	// gives a null stream.
	Label nodeLabel = new Label("Node",new Image(d,UMLClassFigureTest.class.getResourceAsStream("class_obj.gif")));
	nodeLabel.setFont(classFont);
	Label linkLabel = new Label("Link",new Image(d,UMLClassFigureTest.class.getResourceAsStream("class_obj.gif")));
	linkLabel.setFont(classFont);

	// create the figures
	UMLClassFigure networkFigure = new UMLClassFigure(networkLabel);
	UMLClassFigure nodeFigure = new UMLClassFigure(nodeLabel);
	UMLClassFigure linkFigure = new UMLClassFigure(linkLabel);
	
	// create some labels for the attributes compartments
	Label nameAttrib = new Label("name: EString",new Image(d,UMLClassFigure.class.getResourceAsStream("field_private_obj.gif")));
	networkFigure.getAttributesCompartment().add(nameAttrib);
	Label xAttrib = new Label("x: EInt",new Image(d,UMLClassFigure.class.getResourceAsStream("field_private_obj.gif")));
	Label yAttrib = new Label("y: EInt",new Image(d,UMLClassFigure.class.getResourceAsStream("field_private_obj.gif")));
	nodeFigure.getAttributesCompartment().add(xAttrib);
	nodeFigure.getAttributesCompartment().add(yAttrib);
	
	// create the layout for the diagram
	contentsLayout.setConstraint(networkFigure,new Rectangle(200,50,-1,-1));
	// A width and height of -1 make XYLayout use each box's preferred size; only x and y are fixed
	// here.
	contentsLayout.setConstraint(nodeFigure,new Rectangle(350,223,-1,-1));
	contentsLayout.setConstraint(linkFigure,new Rectangle(100,240,-1,-1));
	
	// add the connections
	PolylineConnection networkNodeConnection = createConnection(networkFigure,nodeFigure);
	makeComposition(networkNodeConnection);
	PolylineConnection networkLinkConnection = createConnection(networkFigure,linkFigure);
	makeComposition(networkLinkConnection);
	// This and the next connection join the same two boxes with chopbox anchors. Without the
	// bendpoints below, the second would lie exactly on this one.
	PolylineConnection strictNodeLinkConnection = createConnection(nodeFigure,linkFigure);
	makeTargetNavigable(strictNodeLinkConnection);
	
	// the following uses a RelativeBendpoint so that the connection
	// will not locate through the box if either the Network or Node
	// boxes are moved.
	PolylineConnection otherNodeLinkConnection = createConnection(nodeFigure,linkFigure);
	makeTargetNavigable(otherNodeLinkConnection);

	// use a BendpointConnectionRouter to force the connection to "avoid" the body
	// of the Node class
	RelativeBendpoint startPoint = new RelativeBendpoint(otherNodeLinkConnection);
	// Weight 0 ties this point to the source end: it sits 0 across and 50 below the Node end.
	// Positive y points down.
	startPoint.setRelativeDimensions(new Dimension(0,50),new Dimension());
	startPoint.setWeight((float)0.0);
	RelativeBendpoint endPoint = new RelativeBendpoint(otherNodeLinkConnection);
	// Weight 1 ties this point to the target end, 50 below the Link end. The route therefore runs
	// beneath both boxes.
	endPoint.setRelativeDimensions(new Dimension(),new Dimension(0,50));
	endPoint.setWeight((float)1.0);
	
	Vector bendPoints = new Vector();
	bendPoints.add(startPoint);
	bendPoints.add(endPoint);
	BendpointConnectionRouter router = new BendpointConnectionRouter();
	// The bendpoints are used in list order from source to target, so startPoint must come first.
	router.setConstraint(otherNodeLinkConnection,bendPoints);
	otherNodeLinkConnection.setConnectionRouter(router);

	// add the labels to the connections
	createConnectionLabel("Network",networkNodeConnection,false,new Dimension(20,10));
	// Each role name and its multiplicity get V offsets of opposite sign (here 20 and -5), so they
	// sit on opposite sides of the line.
	createConnectionLabel("1",networkNodeConnection,false,new Dimension(-5,25));
	createConnectionLabel("Nodes",networkNodeConnection,true,new Dimension(-10,0));
	createConnectionLabel("0..*",networkNodeConnection,true,new Dimension(5,8));

	createConnectionLabel("Network",networkLinkConnection,false,new Dimension(-15,10));
	createConnectionLabel("1",networkLinkConnection,false,new Dimension(5,25));
	createConnectionLabel("Links",networkLinkConnection,true,new Dimension(-2,10));
	createConnectionLabel("0..*",networkLinkConnection,true,new Dimension(12,10));
	
	createConnectionLabel("upstreamLinks",strictNodeLinkConnection,true,new Dimension(2,20));
	createConnectionLabel("0..*",strictNodeLinkConnection,true,new Dimension(-2,20));

	createConnectionLabel("downstreamLinks",otherNodeLinkConnection,true,new Dimension(-5,20));
	createConnectionLabel("0..*",otherNodeLinkConnection,true,new Dimension(5,20));

	// add the figures
	contents.add(networkFigure);
	contents.add(nodeFigure);
	contents.add(linkFigure);
	
	// add the connections
	contents.add(networkNodeConnection);
	// Children paint in the order they are added, so the connections are drawn over the class
	// boxes.
	contents.add(networkLinkConnection);
	contents.add(strictNodeLinkConnection);
	contents.add(otherNodeLinkConnection);

	// finally, display the diagram
	lws.setContents(contents);
	shell.open();

	// SWT event loop
	while(!shell.isDisposed()) {
	// readAndDispatch returns false once the queue is empty; sleep then waits for the next event
	// instead of spinning.
	while(!d.readAndDispatch())
		d.sleep();
	}
}
}
