/*
 * Creates model objects by reflection. Each typed createX method looks up its EClass by name in
 * the package and passes it to create(EClass), which instantiates VOCLModel.impl.<name>Impl and
 * binds the EClass to it. XMI loading uses the same create(EClass), and createFromString turns
 * enum attribute text into Java enum constants. VOCLModelPackageImpl.init() must attach the
 * factory to the package before the createX methods are used.
 */
package VOCLModel.impl;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.Attribute;
import VOCLModel.BendPoint;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.Context;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The implementation of {@link VOCLModelFactory}.
 */
public class VOCLModelFactoryImpl extends EFactoryImpl implements VOCLModelFactory {
	/**
	 * Creates an object of the given class as an instance of its implementation class
	 * VOCLModel.impl.&lt;name&gt;Impl (XMI loading creates its objects through this method).
	 */
	public EObject create(EClass eClass) {
		try {
			// Builds the implementation class name from the EClass name, e.g. NavExp becomes
			// VOCLModel.impl.NavExpImpl, and calls its no-argument constructor. Abstract classes
			// such as ClassifierNodeImpl fail here because they cannot be instantiated.
			VOCLObjectImpl object = (VOCLObjectImpl) Class.forName("VOCLModel.impl." + eClass.getName() + "Impl").getDeclaredConstructor().newInstance();
			// The accessors find their features through eClass(), so the EClass must be set before
			// the object is returned and used.
			object.eSetClass(eClass);
			return object;
		} catch (Exception e) {
			// Every failure is reported as this one exception: a missing class, an abstract class,
			// or a class that does not extend VOCLObjectImpl.
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Reads an attribute value; an enum literal is read as the Java enum constant.
	 */
	public Object createFromString(EDataType eDataType, String value) {
		// Only an EEnum is looked up, by its ecore literal text. Text that matches no literal, and
		// any other data type, falls through to the conversion in EFactoryImpl.
		EEnumLiteral literal = eDataType instanceof EEnum ? ((EEnum) eDataType).getEEnumLiteralByLiteral(value) : null;
		// getInstance() returns the Java constant that init() stored on the literal, so the loaded
		// attribute holds a constant of the matching enum in VOCLModel.
		return literal == null ? super.createFromString(eDataType, value) : literal.getInstance();
	}

	/**
	 * Creates an object of the class with the given name.
	 */
	private EObject create(String className) {
		// getEPackage() works only after init() has set this factory on the package, and the name
		// must match an EClass in VOCLModel.ecore.
		return create((EClass) getEPackage().getEClassifier(className));
	}

	/**
	 * Each typed creator passes its interface name, which is also the EClass name, and casts the
	 * result back to that interface.
	 */
	public VOCLDiagram createVOCLDiagram() { return (VOCLDiagram) create("VOCLDiagram"); }
	public Constraint createConstraint() { return (Constraint) create("Constraint"); }
	public Context createContext() { return (Context) create("Context"); }
	public NavExp createNavExp() { return (NavExp) create("NavExp"); }
	public BoolExp createBoolExp() { return (BoolExp) create("BoolExp"); }
	public IfExp createIfExp() { return (IfExp) create("IfExp"); }
	public LetExp createLetExp() { return (LetExp) create("LetExp"); }
	public Condition createCondition() { return (Condition) create("Condition"); }
	public ClassifierRole createClassifierRole() { return (ClassifierRole) create("ClassifierRole"); }
	public ClassifierRoleSet createClassifierRoleSet() { return (ClassifierRoleSet) create("ClassifierRoleSet"); }
	public OpKindEnum createOpKindEnum() { return (OpKindEnum) create("OpKindEnum"); }
	public Attribute createAttribute() { return (Attribute) create("Attribute"); }
	public Method createMethod() { return (Method) create("Method"); }
	public VariableDeclaration createVariableDeclaration() { return (VariableDeclaration) create("VariableDeclaration"); }
	public AssociationRole createAssociationRole() { return (AssociationRole) create("AssociationRole"); }
	public AssociationEndRoleSource createAssociationEndRoleSource() { return (AssociationEndRoleSource) create("AssociationEndRoleSource"); }
	public AssociationEndRoleTarget createAssociationEndRoleTarget() { return (AssociationEndRoleTarget) create("AssociationEndRoleTarget"); }
	public BendPoint createBendPoint() { return (BendPoint) create("BendPoint"); }
}
