package lordavio.editor;

import java.io.IOException;
import java.util.EventObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

import lordavio.actions.ConvertToOclStringAction;
import lordavio.actions.CreateConditionAction;
import lordavio.actions.EditClassifierNode;
import lordavio.actions.EditConstraintAction;
import lordavio.actions.NotVOCLExpFigureAction;
import lordavio.edit.GraphicalEditPartsFactory;
import lordavio.model.VOCLModelManager;

/**
 * The editor of a *.expression file: shows its VOCLDiagram with the VOCL palette and saves it.
 */
public class VOCLDiagrammEditor extends GraphicalEditorWithPalette {

	/**
	 * The id under which the convert action is registered.
	 */
	public static final String CONVERT = "ConvertToOcl";

	private VOCLModelManager modelManager;

	/**
	 * The workspace path of the edited file.
	 */
	private IPath path;

	private PaletteRoot paletteRoot;

	private ConvertToOclStringAction convertAction;

	public VOCLDiagrammEditor() {
		setEditDomain(new DefaultEditDomain(this));
	}

	/**
	 * Loads the diagram of the file; an empty or not yet existing file gets a new diagram,
	 * written on the first save.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		IFile file = ((IFileEditorInput) input).getFile();
		path = file.getFullPath();
		modelManager = new VOCLModelManager();
		if (file.exists() && file.getLocation().toFile().length() > 0) {
			try {
				modelManager.load(path);
			} catch (IOException e) {
				throw new PartInitException(e.getMessage());
			}
		} else
			modelManager.createVOCLDiagramm(path);
		setPartName(file.getName());
		convertAction.setModelRoot(modelManager.getModel());
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		// A freeform root, because the diagram part's figure is a FreeformLayer; the factory hands
		// every dialog the editor's shell.
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new GraphicalEditPartsFactory(getSite().getShell()));
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		ContextMenuProvider menu = new VOCLDiagrammContextMenuProvider(viewer, getActionRegistry());
		viewer.setContextMenu(menu);
		getSite().registerContextMenu(menu, viewer);
	}

	protected void initializeGraphicalViewer() {
		getGraphicalViewer().setContents(modelManager.getModel());
	}

	protected PaletteRoot getPaletteRoot() {
		if (paletteRoot == null)
			paletteRoot = new VOCLDiagrammPaletteRoot();
		return paletteRoot;
	}

	/**
	 * Adds the VOCL actions to GEF's Undo, Redo, Select All, Delete, Save and Print.
	 */
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IAction[] actions = { new EditConstraintAction(this), new EditClassifierNode(this),
				new CreateConditionAction(this), new NotVOCLExpFigureAction(this) };
		for (int i = 0; i < actions.length; i++) {
			registry.registerAction(actions[i]);
			// Only the actions listed here follow the selection.
			getSelectionActions().add(actions[i].getId());
		}
		convertAction = new ConvertToOclStringAction();
		convertAction.setId(CONVERT);
		convertAction.setText("Convert to OCL");
		registry.registerAction(convertAction);
	}

	public void doSave(IProgressMonitor monitor) {
		try {
			modelManager.save(path);
			getCommandStack().markSaveLocation();
		} catch (IOException e) {
			MessageDialog.openError(getSite().getShell(), "Save", e.getMessage());
		}
	}

	/**
	 * Shows the dirty mark; GEF only updates the stack actions here.
	 */
	public void commandStackChanged(EventObject event) {
		firePropertyChange(PROP_DIRTY);
		super.commandStackChanged(event);
	}
}
