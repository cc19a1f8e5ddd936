/*
 * Stand-in host for IXRETIAApplet: it does the part of a browser or appletviewer and no more.
 * The code base is a local folder (first argument, "examples" by default) and the Archivo
 * parameter is the script's name (second argument, "aventura.adv" by default); the applet is put
 * in a window sized from its SISTEMA, and init and start are called.
 */
package ixretia;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

public class VisorApplet implements AppletStub
{
    URL base;
    String archivo;

    public VisorApplet(String carpeta, String archivo) throws MalformedURLException
    {
	base = new File(carpeta).toURI().toURL();
	this.archivo = archivo;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String nombre) { return nombre.equals("Archivo") ? archivo : null; }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int ancho, int alto) {}

    public static void main(String args[]) throws MalformedURLException
    {
	IXRETIAApplet applet = new IXRETIAApplet();
	applet.setStub(new VisorApplet(args.length > 0 ? args[0] : "examples", args.length > 1 ? args[1] : "aventura.adv"));
	applet.init();
	applet.start();
	JFrame ventana = new JFrame("IXRETIA 0.0.4");
	ventana.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	ventana.getContentPane().add(applet);
	ventana.setSize(IXRETIAApplet.sistem.PANTALLAHORIZONTAL, IXRETIAApplet.sistem.PANTALLAVERTICAL);
	ventana.setVisible(true);
    }
}
