package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A diagram: the root object of an expression file, holding its constraints.
 */
public interface VOCLDiagram extends EObject {
	EList getConstraint();
}
