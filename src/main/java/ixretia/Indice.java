/*
 * Shows a modal help dialog with a topic tree on the left and a read-only HTML pane on the right,
 * plus an Aceptar button that closes it. crearNodos fills the tree before it is built. Selecting a
 * leaf calls seleccionarPagina, which loads a local HTML file into the shared editor pane. The
 * Hyperactive listener then follows links clicked inside that page in the same pane.
 */
package ixretia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

class Indice extends JDialog{
	JPanel contenedor=new JPanel();
	JPanel tree=new JPanel();
	JPanel dibujo=new JPanel();
	JPanel botones=new JPanel();
	/**
	 * Shared by the constructor, seleccionarPagina and Hyperactive, which all load pages into this
	 * one pane.
	 */
	JEditorPane ep=new JEditorPane();
	JScrollPane sp=new JScrollPane(ep);
	JButton aceptar=new JButton("Aceptar");

	public Indice(JFrame propietario){
	// The true flag makes the dialog modal, so its owner frame is blocked until the dialog is
	// disposed.
	super(propietario,"Indice",true);
	DefaultMutableTreeNode top=new DefaultMutableTreeNode("Ayuda");
	ep.setEditable(false);
	crearNodos(top);
	// This local tree hides the panel field of the same name, and it is final so the anonymous
	// listener can read it.
	final JTree tree=new JTree(top);
	// With single selection, getLastSelectedPathComponent returns the one selected node.
	tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, sp);
	split.setDividerLocation(100);
	tree.addTreeSelectionListener(new TreeSelectionListener(){
		public void valueChanged(TreeSelectionEvent e){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
 			// The selection can become empty, for example when it is cleared, and then there is
 			// nothing to load.
 			if (node == null) return;
			String nodeInfo=node.getUserObject().toString();
			// Only leaves load pages; category nodes just expand. A leaf whose label matches none
			// of the strings below, such as "Operadores", loads nothing.
			if(node.isLeaf()){
				if(nodeInfo.equals("Acerca de IXRETIA"))
								seleccionarPagina("ayuda/Barra_de_Menus.html");
							if(nodeInfo.equals("Requisitos mínimos"))
								seleccionarPagina("ayuda/Barra_de_Herramientas.html");
							if(nodeInfo.equals("Instrucciones de Instalación"))
								seleccionarPagina("ayuda/Abrir.html");
							if(nodeInfo.equals("Hola Mundo"))
								seleccionarPagina("ayuda/Comprimir.html");
							if(nodeInfo.equals("Fondos y Animaciones"))
								seleccionarPagina("ayuda/Extraer.html");
							if(nodeInfo.equals("Puertas"))
								seleccionarPagina("ayuda/Add.html");
							if(nodeInfo.equals("Conversaciones Complejas"))
								seleccionarPagina("ayuda/ExtraerPocos.html");
							if(nodeInfo.equals("Mejorando Animaciones"))
								seleccionarPagina("ayuda/Borrar.html");
							if(nodeInfo.equals("Cabeceras de bloque"))
								seleccionarPagina("ayuda/NiveldeCompresion.html");
							if(nodeInfo.equals("Variables de Sistema"))
								seleccionarPagina("ayuda/Temas.html");
			}
		}
	});
	// The three empty labels take the first three cells of the 1x4 grid, so the button sits in the
	// right-hand quarter.
	botones.setLayout(new GridLayout(1,4));
	botones.add(new JLabel(""));
	botones.add(new JLabel(""));
	botones.add(new JLabel(""));
	botones.add(aceptar);
	aceptar.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// Disposing a modal dialog returns control to the code that made it visible.
			Indice.this.dispose();
		}
	});
	getContentPane().add(contenedor);
	contenedor.setLayout(new BorderLayout());
	// The string constraints "Center" and "South" are the BorderLayout region names.
	contenedor.add("Center",split);
	contenedor.add("South",botones);
	}

	/**
	 * Builds three categories under the given root. Leaf labels must match, accents included, the
	 * exact strings compared in the selection listener, or selecting them loads nothing.
	 */
	public void crearNodos(DefaultMutableTreeNode top){
		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode tipo = null;
		category = new DefaultMutableTreeNode("Manual de Usuario");
		top.add(category);
		tipo = new DefaultMutableTreeNode("Acerca de IXRETIA");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Requisitos mínimos");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Instrucciones de Instalación");
		category.add(tipo);
		
		category = new DefaultMutableTreeNode("Tutoriales");
		top.add(category);
		tipo = new DefaultMutableTreeNode("Hola Mundo");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Fondos y Animaciones");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Puertas");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Conversaciones Simples");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Conversaciones Complejas");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Mejorando Animaciones");
		category.add(tipo);
		
		category = new DefaultMutableTreeNode("Referencia rápida");
		top.add(category);
		tipo = new DefaultMutableTreeNode("Cabeceras de bloque");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Variables de Sistema");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Procedimientos");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Funciones");
		category.add(tipo);
		tipo = new DefaultMutableTreeNode("Operadores");
		category.add(tipo);
	}
	/**
	 * The path is relative, so it resolves against the process working directory. Load failures
	 * are reported in an error dialog instead of being thrown.
	 */
	public void seleccionarPagina(String pagina){
				try{
					File archivo=new File(pagina);
					URL url = new URL("file:///"+archivo.getAbsolutePath());
					if(url != null)	{
							ep.setPage(url);
							// Registers the link handler, once, so that links clicked in the loaded
							// page also open in this pane.
							if (ep.getHyperlinkListeners().length == 0)
								ep.addHyperlinkListener(new Hyperactive());
							JViewport vp=sp.getViewport();
							// Puts the pane back as the scroll pane's viewed component.
							vp.add(ep);
						} 
					}catch(MalformedURLException ex){
							String output = "URL Incorrecta: "+ex;
							JOptionPane.showMessageDialog(null,output,"Error",JOptionPane.ERROR_MESSAGE);
						}
						catch (IOException ex){
							String output = "Excepcion de E/S: "+ex;
							JOptionPane.showMessageDialog(null,output,"Error",JOptionPane.ERROR_MESSAGE);
					}

	}
	/**
	 * Only ACTIVATED events, meaning clicks, trigger navigation; hover enter and exit events are
	 * ignored.
	 */
	class Hyperactive implements HyperlinkListener{
		public void hyperlinkUpdate(HyperlinkEvent e){
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
				ep = (JEditorPane) e.getSource();
				// Frame link events are handed to the HTMLDocument so that only the target frame
				// reloads. Any other link replaces the whole page.
				if (e instanceof HTMLFrameHyperlinkEvent){
					HTMLFrameHyperlinkEvent evt= (HTMLFrameHyperlinkEvent)e;
					HTMLDocument doc = (HTMLDocument)ep.getDocument();
					doc.processHTMLFrameHyperlinkEvent(evt);
				}
				else{
					try{
						ep.setPage(e.getURL());
					}
					catch (Throwable t){
						t.printStackTrace();
					}	
				}
			}
		}
	}
}
