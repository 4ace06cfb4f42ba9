/*
 * Creates a fresh VOCL model object of the kind chosen when the factory is built, for GEF creation
 * requests. Each call looks up the VOCL package's factory in the global EMF package registry and
 * picks the factory method that matches the stored class, while getObjectType reports that class.
 */
package lordavio.model;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.Attribute;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VOCLModelPackage;
import VOCLModel.VariableDeclaration;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.gef.requests.CreationFactory;

/**
 * This factory is used to create model objects when a new diagram object is dropped on the
 * canvas
 */
public class ModelCreationFactory implements CreationFactory {

	/** Remember a Class type to create.
	 */
	private Class targetClass;

	public ModelCreationFactory(Class targetClass) {
		this.targetClass = targetClass;
	}

	public Object getNewObject() {
		// The package must be registered under this namespace URI before the first call; otherwise
		// the lookup yields null and the factory cannot be reached.
		Map m = EPackage.Registry.INSTANCE;
        String uri = "http://VOCLModel";
        VOCLModelPackage voclPackage = ((VOCLModelPackage)m.get(uri));
        VOCLModelFactory factory = voclPackage.getVOCLModelFactory();
        Object result = null;
        // Matching uses exact class equality, so only these listed interfaces are recognised; for
        // example, NavExp.class leads to createNavExp, while a subtype or any other class matches
        // none of the branches.
        if  (this.targetClass.equals(ClassifierRole.class)) result = factory.createClassifierRole();
        else if  (this.targetClass.equals(ClassifierRoleSet.class)) result = factory.createClassifierRoleSet();
        else if  (this.targetClass.equals(AssociationRole.class)) result = factory.createAssociationRole();
        else if  (this.targetClass.equals(AssociationEndRoleSource.class)) result = factory.createAssociationEndRoleSource();
        else if  (this.targetClass.equals(AssociationEndRoleTarget.class)) result = factory.createAssociationEndRoleTarget();
        else if  (this.targetClass.equals(VariableDeclaration.class)) result = factory.createVariableDeclaration();
        else if  (this.targetClass.equals(Attribute.class)) result = factory.createAttribute();
        else if  (this.targetClass.equals(Constraint.class)) result = factory.createConstraint();
        else if  (this.targetClass.equals(Method.class)) result = factory.createMethod();
        else if  (this.targetClass.equals(BoolExp.class)) result = factory.createBoolExp();
        else if  (this.targetClass.equals(NavExp.class)) result = factory.createNavExp();
        else if  (this.targetClass.equals(Condition.class)) result = factory.createCondition();
        else if  (this.targetClass.equals(IfExp.class)) result = factory.createIfExp();
        else if  (this.targetClass.equals(LetExp.class)) result = factory.createLetExp();
		// Null when the stored class matched none of the branches; every call with a match returns
		// a new instance.
		return result;
	}
	
	public Object getObjectType() {
		// Returns the Class passed to the constructor, not an instance.
		return targetClass;
	}

}
