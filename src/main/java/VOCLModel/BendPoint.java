package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A bend point of an association role: two relative dimensions, each a list of two integers.
 */
public interface BendPoint extends EObject {
	EList getH();
	EList getW();
}
