package lordavio.command;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRole;
import VOCLModel.Constraint;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateNewClassifierRoleSimpleDialog;
import lordavio.model.Helpers;
import lordavio.model.VOCLModelManager;

/**
 * Der Befehl um ein ClassifierRole Knoten zu erzeugen
 */
public class CreateClassifierRoleSimpleCommand extends AbstractCreateClassifierRoleCommand {

	private static final String label = "Create Classifier Role";
	private static final String description = "Creates a new classifier role";
	/** ClassifierRole die erzeugt werden soll */
	private ClassifierRole classifierRole = null;
	/** Variablendeklaration die erzeugt werden soll */
	private VariableDeclaration variableDeclaration = null;
	/** Die Methode die erzeugt werden soll */
	private Method methodDeclaration = null;
	/** Methodenrückgabe die erzeugt werden soll */
	private VariableDeclaration methodReturn = null;
	/** Liste von Methodenparameter die erzeugt werden sollen */
	private List methodParameters = null;
	private Constraint constraint = null;
	/**
	 * Gibt an ob ein neuer Knoten erstellt oder ein ClassifierRole editiert werden soll
	 */
	private boolean isEdit = false;
	/** Liste mit erzeugten Attributen */
	List attrList = new Vector();
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	private boolean changed;



	/**
	 * Konstruktor
	 */
	public CreateClassifierRoleSimpleCommand() {
		super();
		setLabel(label);
	}

	/**
	 * Konstruktor
	 *
	 * @param shell
	 *            Shell auf dem die Dialogbox erzeugt werden soll
	 */
	public CreateClassifierRoleSimpleCommand(Shell shell) {
		super();
		setLabel(label);
		this.shell = shell;
	}

	/**
	 * Setzt das {@link ClassifierRole}-Objekt, das erzeugt werden soll
	 */
	public void setClassifierRoleSimple(ClassifierRole classifierRole) {
		this.classifierRole = classifierRole;

	}






	private void removeFromModel(ClassifierRole classifier) {
		if (classifier.getClassifierVar() != null) {
			parent.getVariableDeclaration().remove(classifier.getClassifierVar());
		}
		if (classifier.getMethod() != null) {
			if (classifier.getMethod().getReturns() != null)
				parent.getVariableDeclaration().remove(classifier.getMethod().getReturns());
			if (classifier.getMethod().getCall().size() > 0)
				parent.getVariableDeclaration().removeAll(classifier.getMethod().getCall());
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
	}

	/**
	 * Führt die Befehle im Model aus
	 */
	public void execute() {


		// Wenn schon etwas drinsteht, verbiete erstellen im Model
		if (Helpers.constraintHasAlreadyVOCLExpression(shell, navexpParent)==1)
			return;

		VOCLModelFactory factory = VOCLModelManager.getFactory();
		CreateNewClassifierRoleSimpleDialog dialog = new CreateNewClassifierRoleSimpleDialog(shell);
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

	    dialog.setParent(parent);

		dialog.open();


		if (dialog.isCanceled()) {
			// Cancel takes the NavExp made above out of navexpParent again and puts back the
			// expression it replaced.
			if (created) {
				Helpers.removeFromParent(navexpParent, position);
				if (replaced != null) Helpers.addToParent(replaced, navexpParent, position);
			}
			return;
		}


		String type = dialog.getRoleTypeText();
		if (type == null)
			type = "";
		else
			type = type.trim();
		String varName = dialog.getRoleNameText();
		if (varName == null)
			varName = "";
		else
			varName = varName.trim();
		List attributes = dialog.getAttributes();

		classifierRole.setType(type);
		// The name is set only when non-empty, and only then is a classifier variable declared.
		if (!varName.equals(""))
			classifierRole.setName(varName);

		if(!varName.equals("")) {
			variableDeclaration = factory.createVariableDeclaration();
			variableDeclaration.setType(type);
			variableDeclaration.setVarName(varName);
			classifierRole.setClassifierVar(variableDeclaration);
		}

		// The dialog's attribute list is flat, read in groups of four: name, type, value, variable
		// name. Its size must be a multiple of four, or next() throws NoSuchElementException.
		if(attributes.size() > 0) {
			attrList = new Vector();
			for(Iterator it = attributes.iterator(); it.hasNext();) {
				Attribute attr = factory.createAttribute();
				attr.setName((String)it.next());
				String attrVarType = (String)it.next();
				attr.setType(attrVarType);
				attr.setValue((String)it.next());
				String attrVarName = (String)it.next();
				if(!attrVarName.equals("")) {
					// If the NavExp's let variable has the same name, the attribute is bound to
					// that existing declaration instead of a new one; undo then only unlinks it
					// and redo relinks it.
					VariableDeclaration letVar = Helpers.getLetExpVariablenDeclaration(parent);
					if(letVar != null ) {
						if(letVar.getVarName().equals(attrVarName)) {
							attr.setVariableDeclaration(Helpers.getLetExpVariablenDeclaration(parent));
						}
						else
						{
							VariableDeclaration vardeclar = factory.createVariableDeclaration();
							vardeclar.setType(attrVarType);
							vardeclar.setVarName(attrVarName);
							parent.getVariableDeclaration().add(vardeclar);
							attr.setVariableDeclaration(vardeclar);
						}
					}
					else
					{
						VariableDeclaration vardeclar = factory.createVariableDeclaration();
						vardeclar.setType(attrVarType);
						vardeclar.setVarName(attrVarName);
						parent.getVariableDeclaration().add(vardeclar);
						attr.setVariableDeclaration(vardeclar);
					}
				}
				classifierRole.getAttribute().add(attr);
				attrList.add(attr);

			}
		}
		// A method is built only when the dialog supplies a name. Parameters are a flat list of
		// name/type pairs read two at a time, so an odd length throws IndexOutOfBoundsException;
		// [a, Integer, b, String] gives two parameters.
		if(dialog.getMethodName() != null) {
			methodDeclaration = factory.createMethod();
			methodDeclaration.setName(dialog.getMethodName());
			if(dialog.getParameters().size() > 0) {
				methodParameters = new LinkedList();
				for(int i = 0; i < dialog.getParameters().size(); i=i+2) {
					String pname =(String)dialog.getParameters().get(i);
					String ptype =(String)dialog.getParameters().get(i+1);
					VariableDeclaration param = factory.createVariableDeclaration();
					param.setVarName(pname);
					param.setType(ptype);
					methodParameters.add(param);
				}
			}
			// getResultName() must not be null; an empty name means the method has no return
			// declaration.
			if(!dialog.getResultName().equals("")) {
				methodReturn = factory.createVariableDeclaration();
				methodReturn.setType(dialog.getResultType());
				methodReturn.setVarName(dialog.getResultName());
			}
		}
		insertIntoModel();
		changed = true;

		// Coordinates are set only here, after insertion; redo relies on the values already stored
		// on the role.
		if (loc != null) {
			classifierRole.setX(loc.x);
			classifierRole.setY(loc.y);
		}
	}

	/**
	 * Methode die das eigentliche  Einfügen in das Model ausführt
	 */
	private void insertIntoModel() {
		// The role is added whatever isEdit says.
		parent.getClassifierNode().add(classifierRole);

		if (variableDeclaration != null){
			parent.getVariableDeclaration().add(variableDeclaration);

		}
		// Sets null when the dialog gave no method name.
		classifierRole.setMethod(methodDeclaration);

		if(methodReturn != null) {
			parent.getVariableDeclaration().add(methodReturn);
			// methodDeclaration is non-null whenever methodReturn is, since both are created in
			// the same branch.
			methodDeclaration.setReturns(methodReturn);
		}
		if(methodParameters != null) {
			parent.getVariableDeclaration().addAll(methodParameters);
			methodDeclaration.getCall().addAll(methodParameters);
		}
	}

	/**
	 * Methode um die letzte gemachte Aktion zu wiederhohlen
	 */
	public void redo() {
		if (!changed) return;
		// wenn mein parent gelöscht wurde wegen undo, dann erstelle mich neu
		if (created && parent.getClassifierNode().size() == 0) {
			Helpers.addToParent(parent,navexpParent, parent.getIndex());
		}
		if(attrList.size() > 0 ) {
			for(Iterator it = attrList.iterator(); it.hasNext();) {
				Attribute attribute = (Attribute)it.next();
				// war das Attribut an die Variable der LetExp gebunden, wird es wieder verknüpft
				if(attribute.getVariableDeclaration() == null && attribute.getValue().equals("")) {
					attribute.setVariableDeclaration(Helpers.getLetExpVariablenDeclaration(parent));
				}
				// Variablendeklaration wieder hinzufügen
				else
					if(attribute.getVariableDeclaration() != null)
						parent.getVariableDeclaration().add(attribute.getVariableDeclaration());
			}
		}
		// Attributes are restored before insertIntoModel re-adds the role and method declarations.
		insertIntoModel();
	}

	/**
	 * Methode um die letzte gemachte Aktion rückgängig zu machen
	 */
	public void undo() {
		if (!changed) return;
		parent.getClassifierNode().remove(classifierRole);
		if (variableDeclaration != null)
			parent.getVariableDeclaration().remove(variableDeclaration);
		if(attrList.size() > 0 ) {
			for(Iterator it = attrList.iterator(); it.hasNext();) {
				Attribute attribute = (Attribute)it.next();
				if(attribute.getVariableDeclaration() != null) {
					// it was a free declaration in let exp, so only unlink it
					if(attribute.getVariableDeclaration() == Helpers.getLetExpVariablenDeclaration(parent)) {
						attribute.setVariableDeclaration(null);
					}
					else
						parent.getVariableDeclaration().remove(attribute.getVariableDeclaration());
				}
			}
		}
		if(methodReturn != null) {
			parent.getVariableDeclaration().remove(methodReturn);
		}
		if(methodParameters != null) {
			parent.getVariableDeclaration().removeAll(methodParameters);
			// Parameters leave both the parent and the method's call list; the method itself stays
			// on the role.
			methodDeclaration.getCall().removeAll(methodParameters);
		}
		// wenn das letzte Element undo'd wurde, wird auch der Parent
		// wieder aus dem Model entfernt.

		if (created && parent.getClassifierNode().size() == 0) {
			Object navexpParent = parent.eContainer();
			Helpers.removeFromParent(navexpParent, parent.getIndex());
			if (replaced != null) Helpers.addToParent(replaced, navexpParent, parent.getIndex());
		}
	}



	public void setEdit(boolean edit) {
		isEdit = edit;
	}


}
