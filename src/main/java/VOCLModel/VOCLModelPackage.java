package VOCLModel;

import org.eclipse.emf.ecore.EPackage;

/**
 * The package of the model, registered under the namespace URI "http://VOCLModel".
 */
public interface VOCLModelPackage extends EPackage {
	/**
	 * Returns the factory that creates the model objects.
	 */
	VOCLModelFactory getVOCLModelFactory();
}
