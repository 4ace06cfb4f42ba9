package lordavio.command;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Constraint;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateNewClassifierRoleSetDialog;
import lordavio.model.Helpers;
import lordavio.model.VOCLModelManager;

/**
 * Der Befehl um ein ClassifierRoleSet Knoten zu erzeugen
 */
public class CreateClassifierRoleSetCommand extends AbstractCreateClassifierRoleCommand {

	private static final String label = "Set Classifier Role";
	private static final String description = "Creates a new set-classifierrole";
	/** classifierRolset die erzeugt werden soll */
	private ClassifierRoleSet classifierRole = null;
	/** Variablendeklaration die erzeugt werden soll */
	private VariableDeclaration variableDeclaration = null;
	private VariableDeclaration operationVarDeclaration = null;
	private VariableDeclaration iteratorVarDeclaration = null;
	/**
	 * Gibt an ob ein neuen Knoten erstellt oder ein ClassifierRoletSet editiert werden soll
	 */
	private boolean isEdit;
	private List attrList=new Vector();
	/** In edit mode: the role's values from before the edit after execute, and from after it after undo */
	private Object[] saved;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	private boolean changed;


	/**
	 * Konstruktor
	 */
	public CreateClassifierRoleSetCommand() {
		super();
		setLabel(label);
	}

	/**
	 * Konstruktor
	 * @param shell {@link Shell}- Shell auf dem die Dialogbox erzeugt werden soll
	 */
	public CreateClassifierRoleSetCommand(Shell shell) {
		super();
		setLabel(label);
		this.shell = shell;
	}

	/**
	 * Setzt das {@link ClassifierRoleSet}-Objekt, das erzeugt oder editiert werden soll
	 */
	public void setClassifierRoleSet(ClassifierRoleSet classifierRoleSet) {
		this.classifierRole = classifierRoleSet;
	}

	/**
	 * Liefert die übergeordnete NavExp
	 */
	public NavExp getParent() {
		return parent;
	}

	/**
	 * Führt die Befehle im Model aus
	 */
	public void execute() {
		// Wenn schon etwas drinsteht, verbiete erstellen im Model
		if (Helpers.constraintHasAlreadyVOCLExpression(shell, navexpParent)==1)
			return;
		VOCLModelFactory factory = VOCLModelManager.getFactory();
		CreateNewClassifierRoleSetDialog dialog = new CreateNewClassifierRoleSetDialog(shell);
		// With no parent NavExp given, a new role gets a fresh NavExp at position, hooked into
		// navexpParent; a role already inside a NavExp reuses that container.
		created = parent == null && classifierRole.eContainer() == null;
		if (created) {
			parent = factory.createNavExp();
		    parent.setIndex(position);
		    if (navexpParent instanceof Constraint) replaced = ((Constraint)navexpParent).getVOCLExpression();
		    Helpers.addToParent(parent,navexpParent,position);
		}else if (parent == null && classifierRole.eContainer() != null) {
			parent = (NavExp)classifierRole.eContainer();
		}
	    dialog.setNavexp(parent);
	    if (isEdit){
		    dialog.setClassifierRole(classifierRole);
		    saved = state();
		    // The dialog receives the role first; its declarations are then detached from the
		    // parent so they can be rebuilt from the dialog's values below.
		    removeFromModel(classifierRole);
	    }



		dialog.open();
		if (isEdit && dialog.isCanceled()) {
			// Closing the window in edit mode (Cancel is disabled there) puts the role's
			// declarations back into the parent, so the role is as it was.
			swap();
			return;
		}
		if (isEdit){
			// In edit mode the old classifier variable, attributes and OpKindEnum are cleared once
			// the dialog has closed with OK, because the code below rebuilds
			// them.
			classifierRole.setClassifierVar(null);
			classifierRole.getAttribute().clear();
			classifierRole.setOpKindEnum(null);
		}
		if (dialog.isCanceled()) {
			// Cancel takes the NavExp made above out of navexpParent again and puts back the
			// expression it replaced.
			if (created) {
				Helpers.removeFromParent(navexpParent, position);
				if (replaced != null) Helpers.addToParent(replaced, navexpParent, position);
			}
			return;
		}

		String varType = dialog.getRoleType();
		// A null from the dialog becomes an empty string; an empty name means no classifier
		// variable is declared further down.
		if (varType == null)
			varType = "";
		else
			varType = varType.trim();
		String varName = dialog.getRoleName();
		if (varName == null)
			varName = "";
		else
			varName = varName.trim();
		String resultName = dialog.getCallVarName();
		// resultName and resultType are trimmed without a null check, so the dialog must return
		// non-null values for them.
		resultName=resultName.trim();
		dialog.getSumVarName();
		String resultType = dialog.getResultType();
		resultType = resultType.trim();

		classifierRole.setType(varType);
		classifierRole.setName(varName);


		attributes = dialog.getAttributes();
		// The dialog's attribute list is flat, read in groups of four: name, type, value, variable
		// name. Its size must be a multiple of four, or next() throws NoSuchElementException; 8
		// entries give two attributes.
		if(attributes.size() > 0) {
			attrList = new Vector<Attribute>();
			for(Iterator it = attributes.iterator(); it.hasNext();) {
				Attribute attr = factory.createAttribute();
				attr.setName((String)it.next());
				String attrVarType = (String)it.next();
				attr.setType(attrVarType);
				attr.setValue((String)it.next());
				String attrVarName = (String)it.next();
				if(!attrVarName.equals("")) {
					// The attribute's own declaration takes the attribute's type and is registered
					// directly in the parent NavExp, not through insertIntoModel.
					VariableDeclaration vardeclar = declaration(attrVarName, attrVarType);
					parent.getVariableDeclaration().add(vardeclar);
					attr.setVariableDeclaration(vardeclar);
				}
				classifierRole.getAttribute().add(attr);
				// attrList remembers the created attributes so undo and redo can remove and re-add
				// their declarations.
				attrList.add(attr);

			}
		}

		// EMPTY and NOT_EMPTY only record the operation kind; SIZE and SUM also declare an Integer
		// result variable named resultName.
		if(resultType.equals("EMPTY") ||resultType.equals("NOT_EMPTY") ) {
			classifierRole.setOperationKind(resultType);
		}
		if(resultType.equals("SIZE") || resultType.equals("SUM")) {
			operationVarDeclaration = declaration(resultName, "Integer");
			OpKindEnum opkindenum = factory.createOpKindEnum();
			opkindenum.setCallVar(operationVarDeclaration);
			if(resultType.equals("SUM")) {
				// For SUM the iterator is the declaration of the attribute whose variable name
				// equals the dialog's sum variable; with no match it stays null, and with several
				// the last one wins.
				String iter = dialog.getSumVarName();
				VariableDeclaration dec=null;
				for (Iterator it=classifierRole.getAttribute().iterator(); it.hasNext();) {
					Attribute attr = (Attribute) it.next();
					if (attr.getVariableDeclaration() != null) {
						if (attr.getVariableDeclaration().getVarName().equals(iter)) {
							dec = attr.getVariableDeclaration();
						}
					}
				 }
				opkindenum.setIteratorVar(dec);
			}
			classifierRole.setOpKindEnum(opkindenum);
			classifierRole.setOperationKind(resultType);
		}

		if(!varName.equals("")) {
			variableDeclaration = declaration(varName, varType);
			classifierRole.setClassifierVar(variableDeclaration);
		}

		insertIntoModel();
		changed = true;

	}

	/**
	 * Methode die das eigentliche Einfügen in das Model ausführt
	 */
	private void insertIntoModel() {
		// When editing, the role is already among the parent's classifier nodes, so it is added
		// only for a new node; the declarations are added in both cases.
		if (!isEdit)
			parent.getClassifierNode().add(classifierRole);
		if (variableDeclaration != null) {
			parent.getVariableDeclaration().add(variableDeclaration);
		}
		if (operationVarDeclaration != null) {
			parent.getVariableDeclaration().add(operationVarDeclaration);

		}
		// loc is optional; without it the role keeps its current coordinates.
		if (loc != null) {
			classifierRole.setX(loc.x);
			classifierRole.setY(loc.y);
		}
	}

	/**
	 * Methode um die letzte gemachte Aktion zu wiederhohlen
	 */
	public void redo() {
		if (!changed) return;
		if (isEdit) {
			swap();
			return;
		}
		// wenn mein parent gelöscht wurde wegen undo, dann erstelle mich neu
		if (created && parent.getClassifierNode().size() == 0) {
			// A NavExp made by execute with no classifier nodes is taken as removed by undo and is
			// put back at its stored index.
			Helpers.addToParent(parent,navexpParent, parent.getIndex());
		}

		insertIntoModel();
		// Attribute declarations are re-added here because insertIntoModel does not handle them.
		if(attrList.size() > 0 ) {
			for(Iterator it = attrList.iterator(); it.hasNext();) {
				Attribute attribute = (Attribute)it.next();
				if(attribute.getVariableDeclaration() != null)
					parent.getVariableDeclaration().add(attribute.getVariableDeclaration());
			}
		}
	}

	/**
	 * Methode um die letzte gemachte Aktion rückgängig zu machen
	 */
	public void undo() {
		if (!changed) return;
		if (isEdit) {
			swap();
			return;
		}
		parent.getClassifierNode().remove(classifierRole);
		if (variableDeclaration != null)
			parent.getVariableDeclaration().remove(variableDeclaration);
		if (operationVarDeclaration != null) {
			parent.getVariableDeclaration().remove(operationVarDeclaration);
		}
		if (iteratorVarDeclaration != null)
			parent.getVariableDeclaration().remove(iteratorVarDeclaration);

		if(attrList.size() > 0 ) {
			for(Iterator it = attrList.iterator(); it.hasNext();) {
				Attribute attribute = (Attribute)it.next();
				if(attribute.getVariableDeclaration() != null)
					parent.getVariableDeclaration().remove(attribute.getVariableDeclaration());
			}
		}

		// wenn das letzte Element undo'd wurde, wird auch der Parent
		// wieder aus dem Model entfernt.

		if (created && parent.getClassifierNode().size() == 0) {
			Object navexpParent = parent.eContainer();
			Helpers.removeFromParent(navexpParent, parent.getIndex());
			if (replaced != null) Helpers.addToParent(replaced, navexpParent, parent.getIndex());
		}

	}


	/**
	 * Returns the role's name, type, variable, attributes, OpKindEnum and operation kind.
	 */
	private Object[] state() {
		return new Object[] {classifierRole.getName(), classifierRole.getType(), classifierRole.getClassifierVar(),
				new Vector(classifierRole.getAttribute()), classifierRole.getOpKindEnum(),
				classifierRole.getOperationKind()};
	}

	/**
	 * Swaps the role's values and their declarations in the parent with the saved ones.
	 */
	private void swap() {
		Object[] now = state();
		removeFromModel(classifierRole);
		classifierRole.setName((String)saved[0]);
		classifierRole.setType((String)saved[1]);
		classifierRole.setClassifierVar((VariableDeclaration)saved[2]);
		classifierRole.getAttribute().clear();
		classifierRole.getAttribute().addAll((List)saved[3]);
		classifierRole.setOpKindEnum((OpKindEnum)saved[4]);
		classifierRole.setOperationKind((String)saved[5]);
		if (saved[2] != null)
			parent.getVariableDeclaration().add(saved[2]);
		for (Iterator it = ((List)saved[3]).iterator(); it.hasNext();) {
			VariableDeclaration v = ((Attribute)it.next()).getVariableDeclaration();
			if (v != null)
				parent.getVariableDeclaration().add(v);
		}
		if (saved[4] != null)
			parent.getVariableDeclaration().add(((OpKindEnum)saved[4]).getCallVar());
		saved = now;
	}

	/**
	 * Returns a declaration with the name and type: in edit mode the role's old one with them,
	 * otherwise a new one.
	 */
	private VariableDeclaration declaration(String name, String type) {
		List old = new Vector();
		if (isEdit) {
			old.add(saved[2]);
			for (Iterator it = ((List)saved[3]).iterator(); it.hasNext();)
				old.add(((Attribute)it.next()).getVariableDeclaration());
			if (saved[4] != null)
				old.add(((OpKindEnum)saved[4]).getCallVar());
		}
		return declaration(old, name, type);
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
	}

	/**
	 * Removes only the declarations the role put into the parent; the role stays in the classifier
	 * nodes.
	 */
	private void removeFromModel(ClassifierRoleSet classifier) {
		if (classifier.getClassifierVar() != null) {
			parent.getVariableDeclaration().remove(classifier.getClassifierVar());
		}
		if(classifier.getAttribute().size() > 0) {
			List list = new Vector();
			for(Iterator it = classifier.getAttribute().iterator(); it.hasNext();) {
				Attribute attr = (Attribute)it.next();
				list.add(attr);
				if(attr.getVariableDeclaration() != null) {
					parent.getVariableDeclaration().remove(attr.getVariableDeclaration());
				}
			}
		}
		// getOperationKind() must not be null here; only SIZE and SUM own a call variable in the
		// parent.
		if(classifier.getOperationKind().equals("SIZE") || classifier.getOperationKind().equals("SUM")) {
			OpKindEnum opkind = classifier.getOpKindEnum();
			parent.getVariableDeclaration().remove(opkind.getCallVar());
		}
	}

	public boolean isEdit() {
		return isEdit;
	}


}
