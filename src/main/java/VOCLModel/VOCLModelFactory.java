/*
 * Declares one creation method for each non-abstract implementation class in VOCLModel.impl, so
 * there is none for AssociationEndRole, ClassifierNode or VOCLExpression. VOCLModelFactoryImpl
 * builds objects by class name, so it works only after VOCLModelPackageImpl.init() has attached it
 * to the package.
 */
package VOCLModel;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the model objects.
 */
public interface VOCLModelFactory extends EFactory {
	VOCLDiagram createVOCLDiagram();
	Constraint createConstraint();
	Context createContext();
	NavExp createNavExp();
	BoolExp createBoolExp();
	IfExp createIfExp();
	LetExp createLetExp();
	Condition createCondition();
	ClassifierRole createClassifierRole();
	ClassifierRoleSet createClassifierRoleSet();
	OpKindEnum createOpKindEnum();
	Attribute createAttribute();
	Method createMethod();
	VariableDeclaration createVariableDeclaration();
	AssociationRole createAssociationRole();
	AssociationEndRoleSource createAssociationEndRoleSource();
	AssociationEndRoleTarget createAssociationEndRoleTarget();
	BendPoint createBendPoint();
}
