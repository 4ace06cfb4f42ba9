/*
 * Types a link between two classifier nodes: its name, its navigation expression, a source end, a
 * target end and a list of bend points, implemented by AssociationRoleImpl.
 */
package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A link between two classifier nodes of a navigation expression.
 */
public interface AssociationRole extends EObject {
	String getName();
	void setName(String value);
	NavExp getNavExp();
	void setNavExp(NavExp value);
	AssociationEndRoleSource getAssociationEndRoleSource();
	void setAssociationEndRoleSource(AssociationEndRoleSource value);
	AssociationEndRoleTarget getAssociationEndRoleTarget();
	void setAssociationEndRoleTarget(AssociationEndRoleTarget value);
	EList getBendPoint();
}
