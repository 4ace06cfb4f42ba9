package VOCLModel.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The base of the model classes. Their features are declared in VOCLModel.ecore, and their
 * accessors reach them by name through EMF's reflective eGet and eSet, which send the
 * notifications and keep containments and opposites up to date on both sides.
 */
public abstract class VOCLObjectImpl extends DynamicEObjectImpl {
	/**
	 * Returns the value of the feature with the given name.
	 */
	protected Object get(String featureName) {
		return eGet(eClass().getEStructuralFeature(featureName));
	}

	/**
	 * Sets the value of the feature with the given name.
	 */
	protected void set(String featureName, Object value) {
		eSet(eClass().getEStructuralFeature(featureName), value);
	}
}
