/*
 * File chooser filter for IXRETIA's Importar Script dialog. It accepts folders, so the user can
 * browse, and files whose extension is one of those added with addExtension, compared without
 * regard to case. getDescription returns the text given to setDescripcion.
 */
package ixretia;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class FiltroADV extends FileFilter
{
    Vector<String> extensiones=new Vector<String>();
    String descripcion;

    public void addExtension(String extension)
    {
	extensiones.add(extension.toLowerCase());
    }

    public void setDescripcion(String texto)
    {
	descripcion=texto;
    }

    public boolean accept(File archivo)
    {
	String nombre=archivo.getName().toLowerCase();
	int punto=nombre.lastIndexOf('.');
	return archivo.isDirectory() || (punto!=-1 && extensiones.contains(nombre.substring(punto+1)));
    }

    public String getDescription()
    {
	return descripcion;
    }
}
