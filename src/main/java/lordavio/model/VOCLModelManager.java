package lordavio.model;

import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VOCLModelPackage;
import VOCLModel.impl.VOCLModelPackageImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * The VOCLModelManager manages the EMF resource and VOCLDiagram of one
 * diagram.
 */
public class VOCLModelManager {
	/**
	 * The EMF resource that contains the diagram.
	 */
	private Resource resource = null;

	/**
	 * The navexp factory used tor create the model objects.
	 */
	private static VOCLModelFactory  navExpFactory = null;

	/**
	 * The diagram within the resource.
	 */
	private VOCLDiagram expression = null;

	/**
	 * This method returns the EMF resource that contains the model of the
	 * network diagram. If the resource is not loaded, the resource is loaded
	 * from the network file.
	 * 
	 * @param path
	 *            the path to the network file.
	 * @return the network resource
	 */
	public Resource getResource(IPath path) {
		// The resource is loaded once and cached, and later paths are ignored, so one manager
		// serves one file.
		if (resource == null) {
			ResourceSet resSet = getResourceSet();
			// With loadOnDemand true, EMF loads the file at once and throws a runtime exception if
			// it cannot be read.
			resource = resSet.getResource(URI.createPlatformResourceURI(path.toString()), true);
		}
		return resource;
	}

	/**
	 * Creates a new resource for a new network project. The given path
	 * is the project relative path of the network file (the file may not exist
	 * at this moment). The URI of the resource is created as platform relative.
	 * 
	 * @param path
	 *            the path to the network file.
	 * @return the network ressource.
	 */
	private Resource createResource(IPath path) {
		// As with getResource, a resource is created only when none is cached.
		if (resource == null) {
			ResourceSet resSet = getResourceSet();
			resource = resSet.createResource(URI.createPlatformResourceURI(path.toString()));
		}
		return resource;
	}

	/**
	 * Creates and returns an EMF resource set. A resource factory is configured
	 * for the ".expression" file extension to load and save resources
	 * using the XMI format.
	 * 
	 * @return the network resource set
	 */
	private ResourceSet getResourceSet() {
		// Initialize the model and its packages
		VOCLModelPackageImpl.init();

		// Register the XMI resource factory for the .expression extension
		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		// This is the global registry, so the mapping applies to every resource set in the
		// process. Putting it again just replaces the factory.
		Map extensionMap = reg.getExtensionToFactoryMap();
		extensionMap.put("expression", new XMIResourceFactoryImpl());
		// Create a resource set and its resources
		return new ResourceSetImpl();
	}

	/**
	 * Returns the navexp factory.
	 * 
	 * @return The navexp factory.
	 */
	public static VOCLModelFactory getFactory() {
		// The lookup needs the package to be registered under this namespace URI, as
		// VOCLModelPackageImpl.init() in getResourceSet does. Otherwise the registry returns null
		// and the next call fails.
		if (navExpFactory == null) {
			EPackage.Registry registry = EPackage.Registry.INSTANCE;
			String networkURI = "http://VOCLModel";
			VOCLModelPackage networkPackage = (VOCLModelPackage) registry.get(networkURI);
			navExpFactory = networkPackage.getVOCLModelFactory();
		}
		return navExpFactory;
	}

	/**
	 * Creates the network contents in the resource.
	 * 
	 * @param path
	 *            the path to the disgram file
	 * @return The diagram of the new network.
	 */
	public VOCLDiagram createVOCLDiagramm(IPath path) {
		// Register and create the model diagram resource
		createResource(path);
		// Get the factory
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		String networkURI = "http://VOCLModel";
		VOCLModelPackage nPackage = (VOCLModelPackage) registry.get(networkURI);
		VOCLModelFactory nFactory = nPackage.getVOCLModelFactory();
		// The new diagram is cached so getModel returns it without searching the contents.
		expression = nFactory.createVOCLDiagram();
		// Add the network to the resource
		this.resource.getContents().add(expression);

		return expression;
	}


	/**
	 * Loads the Networkfile into the resource.
	 * 
	 * @param path
	 *            the path to the Networkfile
	 * @throws IOException
	 *             an IO exception is thrown if the file cannot be loaded
	 */
	public void load(IPath path) throws IOException {
		getResource(path);
		Map options = new HashMap();
		// The same option is passed on save, so both directions agree on the XML declaration
		// header.
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
		resource.load(options);
	}
	
	/**
	 * Reloads the model from the file system.
	 * 
	 * @param path
	 *            the path to the Networkfile
	 * @throws IOException
	 *             an IO exception is thrown if the file cannot be loaded
	 */
	public void reload(IPath path) throws IOException {
		// Unloading empties the resource's contents before load parses the file again; the
		// cached diagram is dropped so getModel finds the loaded one.
		getResource(path).unload();
		expression = null;
		load(path);
	}

	/**
	 * Saves the Networkfile.
	 * 
	 * @param path
	 *            the path to the Networkfile
	 * @throws IOException
	 *             an IO exception is thrown if the file cannot be saved
	 */
	public void save(IPath path) throws IOException {
		getResource(path);
		Map options = new HashMap();
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
		resource.save(options);
	}

	/**
	 * Returns the VOCLDiagram.
	 * 
	 * @return The VOCLDiagram within the resource.
	 */
	public VOCLDiagram getModel() {
		// The resource must already be loaded or created. If several diagrams are present the last
		// one wins; if none is, null is returned and the search repeats on the next call.
		if (expression == null) {
			EList contents = resource.getContents();
			Iterator iterator = contents.iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				if (obj instanceof VOCLDiagram) {
					expression = (VOCLDiagram) obj;

				}
			}
		}
		return expression;
	}

}
