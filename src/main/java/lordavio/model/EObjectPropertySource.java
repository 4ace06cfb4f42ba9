package lordavio.model;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

import VOCLModel.ClassifierNode;
import VOCLModel.VariableDeclaration;

/**
 * Shows the EMF attributes of a model object in the Properties view and sets them. The
 * property ids are the EAttributes; values are edited as text and converted with the
 * attribute's data type.
 */
public class EObjectPropertySource implements IPropertySource {

	private EObject object;

	public EObjectPropertySource(EObject object) {
		this.object = object;
	}

	public Object getEditableValue() {
		return object;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		List attributes = object.eClass().getEAllAttributes();
		IPropertyDescriptor[] descriptors = new IPropertyDescriptor[attributes.size()];
		for (int i = 0; i < descriptors.length; i++) {
			EAttribute a = (EAttribute) attributes.get(i);
			descriptors[i] = new TextPropertyDescriptor(a, a.getName());
		}
		return descriptors;
	}

	public Object getPropertyValue(Object id) {
		EAttribute a = (EAttribute) id;
		Object value = object.eGet(a);
		return value == null ? "" : EcoreUtil.convertToString(a.getEAttributeType(), value);
	}

	public boolean isPropertySet(Object id) {
		return object.eIsSet((EAttribute) id);
	}

	public void resetPropertyValue(Object id) {
		object.eUnset((EAttribute) id);
	}

	public void setPropertyValue(Object id, Object value) {
		EAttribute a = (EAttribute) id;
		// The name and type of a role are shown from its variable, so they are set there too.
		VariableDeclaration var = object instanceof ClassifierNode ? ((ClassifierNode) object).getClassifierVar() : null;
		if (var != null && a.getName().equals("name"))
			var.setVarName((String) value);
		if (var != null && a.getName().equals("type"))
			var.setType((String) value);
		object.eSet(a, EcoreUtil.createFromString(a.getEAttributeType(), (String) value));
	}
}
