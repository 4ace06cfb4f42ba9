/*
 * Shows a LetExp as a LetExpFigure, with its definition and body expression as child parts. As an
 * EMF adapter on the let expression, the part receives model changes through the inherited
 * notifyChanged. That method resyncs the children and then calls refreshVisuals here.
 * refreshVisuals copies the layout direction, the negation and the variable's "name : type" label
 * into the figure before the base class runs.
 */
package lordavio.edit.parts;

import VOCLModel.LetExp;
import VOCLModel.VariableDeclaration;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.VOCLExpLayoutEditPolicy;
import lordavio.figures.LetExpFigure;
import lordavio.model.EObjectPropertySource;

public class LetExpEditPart extends VOCLExpEditPart 
{
	/**
	 * Holds the same object as the model; the constructor sets both.
	 */
	LetExp letExp;
  Notifier target;
  
  public LetExpEditPart(LetExp letExp) 
  {
    super();
    setModel(letExp);
    this.letExp = letExp;
  }
  
  
  private IPropertySource propertySource = null;
      
 
  
  public void activate() 
  {
    if (isActive()) return;
    getLetExp().eAdapters().add(this);
    super.activate();
  }
 
  
  
  public void deactivate() 
  {
    if (!isActive()) 		return;
    getLetExp().eAdapters().remove(this);
    super.deactivate();
  }
  
  
  
  protected IFigure createFigure() 
  {
		LetExpFigure figure =	new LetExpFigure();
		
		// The index is set once when the figure is created; refreshVisuals does not update it.
		figure.setIndex(getLetExp().getIndex());
		
		return figure;
  }
  
      
  public LetExpFigure getLetExpFigure()
  {
    return (LetExpFigure)getFigure();
  }
  
  
  
  
  protected void createEditPolicies() 
  {
    // The base class's component policy goes in first. The layout policy uses a separate role, so
    // neither replaces the other.
    super.createEditPolicies();
    installEditPolicy(EditPolicy.LAYOUT_ROLE, new VOCLExpLayoutEditPolicy());
  }
  
  
      
  
  protected List getModelChildren() 
  {
		
		List children = new LinkedList();

		// The definition comes before the in-expression, which fixes the order of the child parts;
		// a null one is left out.
		if(getLetExp().getDef() != null) 
		{
			children.add(getLetExp().getDef());
			
		}

		if(getLetExp().getInExp() != null) 
		{
			children.add(getLetExp().getInExp());
			
		}
		

		return children;
	}
  

  
  
  public Object getAdapter(Class key)
  {
    return key == IPropertySource.class ? getPropertySource() : super.getAdapter(key);
  }

  protected IPropertySource getPropertySource() 
  {
    if (propertySource == null) 
    {
      propertySource = new EObjectPropertySource(getLetExp());
	  }
	  return propertySource;
  }
  
  
 
  public LetExp getLetExp()
  {
    return (LetExp)getModel();
  }
    
  
  protected void refreshVisuals() 
  {
	  LetExp exp = getLetExp();
	  LetExpFigure figure  = getLetExpFigure();
	  figure.setVertical(exp.isIsVertical());
	  figure.setNegated(exp.isIsNegated());
	  VariableDeclaration varDecl = exp.getVariableDeclaration();	 
			
	  // A variable named i of type Integer gives the label "i : Integer". The model must hold a
	  // variable declaration at this point, since it is read without a null check.
	  figure.setVariable(varDecl.getVarName() + " : " + varDecl.getType());

	  super.refreshVisuals();
	}
	
}
