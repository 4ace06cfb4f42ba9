/*
 * Builds the package at run time from VOCLModel.ecore. init() loads the file and moves its
 * classifiers into a new package. It binds each classifier to its Java interface or enum and each
 * enum literal to its Java constant, then registers the package with its factory under eNS_URI.
 * Later calls return the registered package, so init() must run before objects are created or XMI
 * files are loaded.
 */
package VOCLModel.impl;

import VOCLModel.VOCLModelFactory;
import VOCLModel.VOCLModelPackage;

import java.util.Iterator;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

/**
 * The implementation of {@link VOCLModelPackage}. Its classes are read from VOCLModel.ecore.
 */
public class VOCLModelPackageImpl extends EPackageImpl implements VOCLModelPackage {
	/**
	 * The namespace URI of the package.
	 */
	public static final String eNS_URI = "http://VOCLModel";

	/**
	 * Returns the package, and on the first call reads it from VOCLModel.ecore and registers it
	 * under its namespace URI.
	 */
	public static VOCLModelPackage init() {
		// Returns an already registered package as it is, so repeated calls do not load the file
		// again.
		if (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof VOCLModelPackage)
			return (VOCLModelPackage) EPackage.Registry.INSTANCE.get(eNS_URI);
		// The file is found as a class-path resource next to the VOCLModelPackage interface, in
		// the VOCLModel package directory.
		Resource resource = new EcoreResourceFactoryImpl().createResource(
				URI.createURI(VOCLModelPackage.class.getResource("VOCLModel.ecore").toString()));
		try {
			resource.load(null);
		} catch (Exception e) {
			throw new IllegalStateException("VOCLModel.ecore cannot be read: " + e);
		}
		// Resolves proxy references before the classifiers are moved out of the loaded resource.
		EcoreUtil.resolveAll(resource);
		// The package must be the first root object in the file.
		EPackage loaded = (EPackage) resource.getContents().get(0);
		VOCLModelPackageImpl thePackage = new VOCLModelPackageImpl();
		thePackage.setName(loaded.getName());
		thePackage.setNsPrefix(loaded.getNsPrefix());
		// The namespace URI is always eNS_URI, whatever the file declares.
		thePackage.setNsURI(eNS_URI);
		// eClassifiers is a containment list, so addAll moves the classifiers out of the loaded
		// package instead of sharing them.
		thePackage.getEClassifiers().addAll(loaded.getEClassifiers());
		// In Ecore this also sets the factory's package, which the factory's private
		// create(String) needs.
		thePackage.setEFactoryInstance(new VOCLModelFactoryImpl());
		// The classifiers get their Java types, and the enum literals the Java enum constants.
		for (Iterator i = thePackage.getEClassifiers().iterator(); i.hasNext();) {
			EClassifier classifier = (EClassifier) i.next();
			try {
				// Maps each classifier to the type of the same name in VOCLModel, e.g. NavExp to
				// VOCLModel.NavExp. A classifier with no such type stops init() with an
				// IllegalStateException.
				classifier.setInstanceClass(Class.forName("VOCLModel." + classifier.getName()));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e.toString());
			}
			if (classifier instanceof EEnum)
				for (Iterator j = ((EEnum) classifier).getELiterals().iterator(); j.hasNext();) {
					EEnumLiteral literal = (EEnumLiteral) j.next();
					// Uses the literal's ecore value as an index into the Java constants. For
					// example, a BoolExpKind literal with value 1 gets XOR_LITERAL, so the ecore
					// values must follow the Java declaration order.
					literal.setInstance((Enumerator) classifier.getInstanceClass().getEnumConstants()[literal.getValue()]);
				}
		}
		// Registration comes last, so a failed init() leaves nothing registered and the next call
		// tries again.
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public VOCLModelFactory getVOCLModelFactory() {
		// The cast holds because init() installs a VOCLModelFactoryImpl.
		return (VOCLModelFactory) getEFactoryInstance();
	}
}
