/*
 * Builds a Swing menu bar with File, Options and Help menus whose items and icons are created
 * along with the object. getMenuBar puts the items into their menus, nests the text-speed submenu
 * under Options and returns the bar. No listeners are attached here, so the items do nothing until
 * a caller wires actions to these fields. The icons are read from files in an images folder
 * relative to the working directory; a missing file gives an empty icon rather than an error.
 */
package ixretia;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class BarraDeMenus {
	ImageIcon iconoNuevo = new ImageIcon("images/New24.gif");
	ImageIcon iconoCargar = new ImageIcon("images/Open24.gif");
	ImageIcon iconoGuardar = new ImageIcon("images/SaveAs24.gif");
	ImageIcon iconoSalir = new ImageIcon("images/Exit24.gif");
	ImageIcon iconoAyuda = new ImageIcon("images/Help24.gif");
	ImageIcon iconoInformacion = new ImageIcon("images/Information24.gif");
	ImageIcon iconoPreferencias = new ImageIcon("images/Preferences24.gif");

	JMenuBar barrademenus = new JMenuBar();
	// Menus Principales
	JMenu archivo = new JMenu("Archivo");
	JMenu opciones = new JMenu("Opciones");
	JMenu ayuda = new JMenu("Ayuda");
	// Menu Archivo
	JMenuItem nuejue = new JMenuItem("Nuevo Juego", iconoNuevo);
	JMenuItem cargarjue = new JMenuItem("Cargar Juego", iconoCargar);
	JMenuItem guardarjue = new JMenuItem("Salvar Juego", iconoGuardar);
	JSeparator sp0 = new JSeparator();
	/**
	 * The script-import item uses the same icon as the save item.
	 */
	JMenuItem imporscript = new JMenuItem("Importar Script", iconoGuardar);							
	JSeparator sp1 = new JSeparator();
	JMenuItem salir = new JMenuItem("Salir", iconoSalir);
	// Menu Opciones
	JMenuItem sonido = new JMenuItem("Sonido");
	JMenu textspeed = new JMenu("Velocidad de Texto");
	JMenuItem lento = new JMenuItem("Lento");
	JMenuItem normal = new JMenuItem("Normal");
	JMenuItem rapido = new JMenuItem("Rapido");
	JSeparator sp2 = new JSeparator();
	JMenuItem showbox = new JMenuItem("Mostrar Cajas");
	JMenuItem showconsole = new JMenuItem("Mostrar Consola");
	JMenuItem pantallacompleta = new JMenuItem("Pantalla Completa");
	JMenuItem indice = new JMenuItem("Indice", iconoAyuda);
	JSeparator sp3 = new JSeparator();
	JMenuItem acerca = new JMenuItem("Acerca de...", iconoInformacion);			
	
	/**
	 * Each call adds the same item objects again, so the bar is meant to be built once and then
	 * reused.
	 */
	public JMenuBar getMenuBar() {
		archivo.add(nuejue);
		archivo.add(cargarjue);
		archivo.add(guardarjue);
		archivo.add(sp0);	// Separador
		archivo.add(imporscript);
		archivo.add(sp1);	// Separador
		archivo.add(salir);
		
		opciones.add(sonido);
		// The three speed items sit in their own submenu, which opens from the Options menu.
		textspeed.add(lento);
		textspeed.add(normal);
		textspeed.add(rapido);
		opciones.add(textspeed);
		opciones.add(sp2);	// Separador
		opciones.add(showbox);
		opciones.add(showconsole);
		opciones.add(pantallacompleta);
								
		ayuda.add(indice);
		ayuda.add(sp3);	// Separador
		ayuda.add(acerca);

		barrademenus.add(archivo);										//Menu Archivo
		barrademenus.add(opciones);										//Menu Opciones
		barrademenus.add(ayuda);										//Menu Ayuda
		
		return barrademenus;
	}

}
