package VoclToOclConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

import VOCLModel.AssociationEndRole;
import VOCLModel.AssociationRole;
import VOCLModel.Attribute;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierNode;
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
import VOCLModel.VOCLExpression;
import VOCLModel.VariableDeclaration;

/**
 * Converts the constraints of a VOCL diagram into textual OCL, one string per constraint.
 * A variable declared in a navigation expression is printed as the text that binds it; the
 * let and context variables are printed by name.
 */
public class ModelConverter {

	/** Plug-in id of the status objects. */
	static final String PLUGIN_ID = "lordavio";

	private VOCLDiagram diagram;

	/** One child status per problem found. */
	private MultiStatus problems;

	/** Names the current constraint at the start of each problem message. */
	private String where;

	/** Name and type of the current context. */
	private String contextName, contextType;

	/** Text bound to each variable of the navigation expression converted last. */
	private Map bindings;

	/** The let variable whose definition is being converted, and the value found for it. */
	private VariableDeclaration defVar;
	private String letValue;

	public ModelConverter(VOCLDiagram diagram) {
		this.diagram = diagram;
	}

	/**
	 * Returns one OCL string per constraint, in diagram order.
	 * @throws InvalidModelException listing every inconsistency found in the model
	 * @throws ModelConverterException if there is no diagram or an unknown expression kind
	 */
	public String[] convertToOclStrings() throws ModelConverterException {
		if (diagram == null)
			throw new ModelConverterException("There is no VOCL diagram to convert.");
		problems = new MultiStatus(PLUGIN_ID, 0, "The VOCL model is inconsistent.", null);
		List result = new ArrayList();
		for (Iterator it = diagram.getConstraint().iterator(); it.hasNext();)
			result.add(constraint((Constraint) it.next()));
		if (problems.getChildren().length > 0)
			throw new InvalidModelException(problems);
		return (String[]) result.toArray(new String[result.size()]);
	}

	private String constraint(Constraint c) throws ModelConverterException {
		Context ctx = c.getConstraintContext();
		String context = ctx == null ? "" : (empty(ctx.getName()) ? "" : ctx.getName() + " : ") + ctx.getType();
		contextName = ctx == null ? null : ctx.getName();
		contextType = ctx == null ? null : ctx.getType();
		where = "Constraint '" + c.getName() + "' (context " + context + "): ";
		bindings = new HashMap();
		if (ctx == null || empty(ctx.getType()))
			problem("the context has no type.");
		String head = "context " + context + " " + c.getKind().getName().toLowerCase()
				+ (empty(c.getName()) ? "" : " " + c.getName()) + ": ";
		VOCLExpression e = c.getVOCLExpression();
		if (e == null) {
			problem("the constraint has no expression.");
			return head;
		}
		// The constraint's condition uses the variables of its navigation expression.
		if (e instanceof NavExp)
			return head + navExp((NavExp) e, c.getCondition());
		String body = expression(e);
		return head + (c.getCondition() == null ? body : "(" + body + ") and " + condition(c.getCondition()));
	}

	private String expression(VOCLExpression e) throws ModelConverterException {
		String s;
		if (e instanceof NavExp)
			return navExp((NavExp) e, null);
		else if (e instanceof BoolExp) {
			BoolExp b = (BoolExp) e;
			String op = b.getKind().getName().toLowerCase();
			s = "(" + part(b.getFirstOp(), "the '" + op + "' expression has no first operand.") + ") " + op
					+ " (" + part(b.getSecondOp(), "the '" + op + "' expression has no second operand.") + ")";
		} else if (e instanceof IfExp) {
			IfExp i = (IfExp) e;
			s = "if " + part(i.getIfCondition(), "the if expression has no condition.")
					+ " then " + part(i.getThenExp(), "the if expression has no then part.")
					+ " else " + part(i.getElseExp(), "the if expression has no else part.") + " endif";
		} else if (e instanceof LetExp)
			s = let((LetExp) e);
		else
			throw new ModelConverterException("Unknown expression kind: " + e.getClass().getName());
		return e.isIsNegated() ? "not (" + s + ")" : s;
	}

	/** Converts an operand, or reports it missing. */
	private String part(VOCLExpression e, String missing) throws ModelConverterException {
		if (e != null)
			return expression(e);
		problem(missing);
		return "?";
	}

	/**
	 * The value of the let variable is the first attribute of the definition bound to it;
	 * without such an attribute it is the definition itself.
	 */
	private String let(LetExp l) throws ModelConverterException {
		VariableDeclaration v = l.getVariableDeclaration();
		if (v == null || empty(v.getVarName()) || empty(v.getType()))
			problem("the let expression has no variable.");
		VariableDeclaration outerVar = defVar;
		String outerValue = letValue;
		defVar = v;
		letValue = null;
		String def = part(l.getDef(), "the let expression has no definition.");
		String value = letValue != null ? letValue : def;
		defVar = outerVar;
		letValue = outerValue;
		return "let " + (v == null ? "?" : v.getVarName() + " : " + v.getType()) + " = " + value + " in "
				+ part(l.getInExp(), "the let expression has no in part.");
	}

	/**
	 * Joins the statements of a navigation expression with "and": attribute values, set
	 * operations, methods without result and the condition; extra is the constraint's condition.
	 */
	private String navExp(NavExp n, Condition extra) {
		if (n.getClassifierNode().isEmpty() && n.getCondition() == null)
			problem("a navigation expression is empty.");
		bindings = new HashMap();
		List conj = new ArrayList(), leaves = new ArrayList();
		for (Iterator it = n.getAssociationRole().iterator(); it.hasNext();)
			if (!complete((AssociationRole) it.next()))
				problem("an association role has no end or no classifier at an end.");
		for (Iterator it = n.getClassifierNode().iterator(); it.hasNext();) {
			ClassifierNode node = (ClassifierNode) it.next();
			if (type(node).equals(""))
				problem("the classifier '" + name(node) + "' has no type.");
			String p = path(n, node, new ArrayList());
			if (p == null)
				p = name(node).equals("") ? "self" : name(node);
			// A node reached by a role (its path has a dot) with only that role is a leaf.
			if (node.getAssociationEndRole().size() == 1 && p.indexOf('.') > 0)
				leaves.add(p + "->notEmpty()");
			if (node.getClassifierVar() != null)
				bindings.put(node.getClassifierVar(), p);
			String var = name(node);
			List filter = new ArrayList();
			for (Iterator ia = node.getAttribute().iterator(); ia.hasNext();) {
				Attribute a = (Attribute) ia.next();
				if (!empty(a.getValue())) {
					String eq = a.getName() + " = " + literal(a.getValue(), a.getType(), true);
					if (node instanceof ClassifierRoleSet)
						filter.add((var.equals("") ? "" : var + ".") + eq);
					else
						conj.add(p + "." + eq);
				} else if (a.getVariableDeclaration() != null)
					bind(conj, a.getVariableDeclaration(), p + "." + a.getName());
			}
			if (node instanceof ClassifierRoleSet)
				set((ClassifierRoleSet) node, p, filter.isEmpty() ? p
						: p + "->select(" + (var.equals("") ? "" : var + " | ") + join(filter) + ")", conj);
			else if (((ClassifierRole) node).getMethod() != null) {
				Method m = ((ClassifierRole) node).getMethod();
				String call = p + "." + m.getName() + "(";
				for (Iterator ip = m.getCall().iterator(); ip.hasNext();)
					call += ((VariableDeclaration) ip.next()).getVarName() + (ip.hasNext() ? ", " : "");
				call += ")";
				if (m.getReturns() != null && !empty(m.getReturns().getVarName()))
					bindings.put(m.getReturns(), call);
				else
					conj.add(call);
			}
		}
		if (n.getCondition() != null)
			conj.add(condition(n.getCondition()));
		// Only navigation: the objects reached at the leaves must exist.
		if (conj.isEmpty() && extra == null)
			conj.addAll(leaves);
		String s = conj.isEmpty() ? "true" : join(conj);
		if (n.isIsNegated())
			s = "not (" + s + ")";
		if (extra == null)
			return s;
		return (conj.isEmpty() && !n.isIsNegated() ? "" : s + " and ") + condition(extra);
	}

	/** Adds the set operation, or binds the call variable of SIZE and SUM. */
	private void set(ClassifierRoleSet s, String p, String selected, List conj) {
		String op = s.getOperationKind();
		OpKindEnum k = s.getOpKindEnum();
		if ("EMPTY".equals(op))
			conj.add(selected + "->isEmpty()");
		else if ("NOT_EMPTY".equals(op))
			conj.add(selected + "->notEmpty()");
		else if ("SIZE".equals(op) && k != null && k.getCallVar() != null)
			bindings.put(k.getCallVar(), selected + "->size()");
		else if ("SUM".equals(op) && k != null && k.getCallVar() != null) {
			String sum = p;
			for (Iterator it = s.getAttribute().iterator(); it.hasNext();) {
				Attribute a = (Attribute) it.next();
				if (a.getVariableDeclaration() != null && a.getVariableDeclaration() == k.getIteratorVar())
					sum = p + "." + a.getName();
			}
			bindings.put(k.getCallVar(), sum + "->sum()");
		}
	}

	/**
	 * An attribute variable is bound to its text, except a let variable: the first such attribute
	 * in the let's definition gives its value, any other one states equality.
	 */
	private void bind(List conj, VariableDeclaration v, String text) {
		if (v == defVar && letValue == null)
			letValue = text;
		else if (v.eContainer() instanceof LetExp)
			conj.add(text + " = " + v.getVarName());
		else
			bindings.put(v, text);
	}

	/**
	 * The path of a node: the root, named self or like the context variable, stands for itself;
	 * another node follows a role to a neighbour with a path, forwards adding the target end's
	 * role name, backwards the source end's; failing that, an unnamed node of the context type
	 * without incoming role is the root self. Null if no root is reached.
	 */
	private String path(NavExp n, ClassifierNode node, List seen) {
		String name = name(node);
		if (!name.equals("") && (name.equals("self") || name.equals(contextName)))
			return name;
		boolean incoming = false;
		seen.add(node);
		for (Iterator it = n.getAssociationRole().iterator(); it.hasNext();) {
			AssociationRole r = (AssociationRole) it.next();
			for (int i = 0; i < 2 && complete(r); i++) {
				AssociationEndRole to = i == 0 ? (AssociationEndRole) r.getAssociationEndRoleTarget() : r.getAssociationEndRoleSource();
				ClassifierNode from = (i == 0 ? (AssociationEndRole) r.getAssociationEndRoleSource() : r.getAssociationEndRoleTarget()).getClassifierNode();
				incoming |= i == 0 && to.getClassifierNode() == node;
				String p = to.getClassifierNode() == node && !seen.contains(from) ? path(n, from, seen) : null;
				if (p != null)
					return p + "." + endName(to);
			}
		}
		return name.equals("") && !incoming && type(node).equals(contextType) ? "self" : null;
	}

	/** The end's name, else the type of its classifier starting lower-case. */
	private String endName(AssociationEndRole end) {
		if (!empty(end.getName()))
			return end.getName();
		String t = type(end.getClassifierNode());
		return t.equals("") ? t : Character.toLowerCase(t.charAt(0)) + t.substring(1);
	}

	private boolean complete(AssociationRole r) {
		return r.getAssociationEndRoleSource() != null && r.getAssociationEndRoleSource().getClassifierNode() != null
				&& r.getAssociationEndRoleTarget() != null && r.getAssociationEndRoleTarget().getClassifierNode() != null;
	}

	private String condition(Condition c) {
		if (c.getLeft() == null)
			problem("a condition has no left side.");
		if (empty(c.getOp()))
			problem("a condition has no operator.");
		if (empty(c.getValue()) && c.getRight() == null)
			problem("a condition has no right side.");
		String right = empty(c.getValue()) ? variable(c.getRight()) : literal(c.getValue(), null, false);
		return variable(c.getLeft()) + " " + c.getOp() + " " + right;
	}

	private String variable(VariableDeclaration v) {
		if (v == null)
			return "?";
		String s = (String) bindings.get(v);
		return s != null ? s : v.getVarName();
	}

	/** Boolean values in lower case; String attribute values quoted. */
	private String literal(String value, String type, boolean quote) {
		if (quote && "String".equals(type) && !value.startsWith("'"))
			return "'" + value + "'";
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
			return value.toLowerCase();
		return value;
	}

	/** The classifier's variable name, else its own name. */
	private String name(ClassifierNode node) {
		String s = node.getClassifierVar() != null ? node.getClassifierVar().getVarName() : node.getName();
		return s == null ? "" : s;
	}

	/** The classifier's variable type, else its own type. */
	private String type(ClassifierNode node) {
		if (node.getClassifierVar() != null && !empty(node.getClassifierVar().getType()))
			return node.getClassifierVar().getType();
		return node.getType() == null ? "" : node.getType();
	}

	private static String join(List parts) {
		String s = "";
		for (Iterator it = parts.iterator(); it.hasNext();)
			s += it.next() + (it.hasNext() ? " and " : "");
		return s;
	}

	private static boolean empty(String s) {
		return s == null || s.equals("");
	}

	private void problem(String message) {
		problems.add(new Status(IStatus.ERROR, PLUGIN_ID, 0, where + message, null));
	}
}
