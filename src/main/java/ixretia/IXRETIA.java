/*
 * Starts the adventure player as a desktop window. main reads one or more script files, runs the
 * joined text through Preprocesador, and AnalizarEntrada splits the result into a Sistema, rooms,
 * global actions and procedures held in static fields. The constructor builds an Aventura panel
 * from those statics, so whenever files are given, parsing must finish before the frame is
 * created; with no arguments the no-argument Aventura is used instead. The menu listeners reuse
 * the same read, preprocess and parse path to import a script at run time, then hand the updated
 * statics to the existing panel.
 */
package ixretia;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.filechooser.FileFilter;

public class IXRETIA extends JFrame
{
    //componentes del gestor de ventanas
    BarraDeMenus barrademenus=new BarraDeMenus();

    /**
     * Game panel in the Center region. It is created in the constructor, refreshed by
     * ImportarScript and moved into a full-screen window by PantallaCompleta.
     */
    Aventura panel;

    /**
     * Number of command-line files. main sets it before constructing the frame, and any value
     * other than 0 makes the constructor build the panel from the parsed statics.
     */
    static int parametros=0;


    JFileChooser fc=new JFileChooser();
    /**
     * Limits the chooser to the adv extension. defaultFileFilter keeps the chooser's original
     * filter, which is read before this one is installed.
     */
    FiltroADV filtroadv=new FiltroADV();
    FileFilter defaultFileFilter;

    public IXRETIA()
    {
	// Closing the window ends the whole program rather than only hiding the frame.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});

	filtroadv.addExtension("adv");
	filtroadv.setDescripcion("Archivos de Aventura");
	defaultFileFilter=fc.getFileFilter();
	fc.setFileFilter(filtroadv);

	// When files were given, sistem, habitaciones and accionesglobales must already have been
	// filled by AnalizarEntrada; otherwise the no-argument Aventura is built.
	if (parametros!=0) panel=new Aventura(sistem, habitaciones, accionesglobales);
	else panel=new Aventura();



	//eventos barra de menu
	barrademenus.imporscript.addActionListener(new ImportarScript());	
	barrademenus.salir.addActionListener(new Salir());
	barrademenus.indice.addActionListener(new LlamaIndice());
	barrademenus.acerca.addActionListener(new Acerca());
	barrademenus.pantallacompleta.addActionListener(new PantallaCompleta());


	getContentPane().setLayout(new BorderLayout());


	// The menu bar is added as an ordinary component in the North region, above the game panel.
	getContentPane().add("North",barrademenus.getMenuBar());
	getContentPane().add("Center",panel);
    }


    // Seccion del Motor, matrices de cuartos,acciones,procedimientos
    //etc.
    static Vector habitaciones=new Vector();
    /**
     * Together with habitaciones, these statics are shared by main, the listeners and
     * AnalizarEntrada. That method only appends to the vectors, so an imported script adds to
     * whatever was loaded before.
     */
    static Vector accionesglobales=new Vector();

    /**
     * Set by AnalizarEntrada, either from a SISTEMA block or from the built-in default; it stays
     * null until that method has run.
     */
    static Sistema sistem;
    /**
     * Filled from PROCEDIMIENTO blocks; nothing shown here reads it.
     */
    static Vector procedimientos=new Vector();





    /**
     * Arranca el programa.
     * Lee los parametros de entrada, preprocesa
     * el archivo, construye
     * las estructuras de datos, y crea una instancia
     * de ventana principal.
     * @param args
     */
    public static void main(String args[])
    {
	//Si hay 0 parámetros, abrir la venana sin más.
	if (args.length==0) 
	{
	    // With no files sistem is never set, so the size and title are fixed here instead of being
	    // read from it.
	    IXRETIA x=new IXRETIA();
	    x.setSize(640,480); 
	    x.setTitle("IXRETIA 0.0.4");
	    x.setVisible(true);		
	}

	//Si hay 1 parámetro, ese será el archivo. Leer, parsear y abrir la ventana.	
	if (args.length==1)
	{ 
	    // Must be set before the constructor runs, so that the constructor builds the panel from
	    // the parsed data.
	    parametros=1;
	    File archivoentrada=new File(args[0]);
	    // Reading exits the program if the file is missing; otherwise the text is preprocessed and
	    // parsed, which fills sistem before the frame is sized from it.
	    Preprocesador prepro=new Preprocesador(LeerEntrada(archivoentrada));
	    AnalizarEntrada(prepro.getRetorno());

	    // Utilizamos el título y tamaño incorporados
	    IXRETIA x=new IXRETIA();
	    x.setSize(sistem.PANTALLAHORIZONTAL,sistem.PANTALLAVERTICAL); // Parametros guardados en el sistem
	    x.setTitle(sistem.titulo);
	    x.setVisible(true);	  



	}
	// Si hay 2 o más parámetros, tenemos que leer todos los archivos
	// entrada, concatenando en una sola salida.
	if (args.length>1)
	{
	    parametros=args.length;

	    String salida="";

	    for (int i=0; i<parametros; i++)
	    {
		File archivoentrada=new File(args[i]);
		// A newline goes after each file's text, so the last line of one file and the first line
		// of the next stay separate lines for the line-based parser; a file ending in "}" followed
		// by one starting with "CUARTO b" still gives two tokens.
		salida=salida+LeerEntrada(archivoentrada)+"\n";	    	
	    }

	    Preprocesador prepro=new Preprocesador(salida); 
	    AnalizarEntrada(prepro.getRetorno());

	    IXRETIA x=new IXRETIA();
	    x.setSize(sistem.PANTALLAHORIZONTAL,sistem.PANTALLAVERTICAL); // Parametros guardados en el sistem
	    x.setTitle(sistem.titulo);
	    x.setVisible(true);	  
	}


    }

    public void setTamano(int x,int y)
    {
	this.setSize(x,y);
    }


    /**
     * Returns the whole file as one string, read in 4096-character chunks with the platform
     * default encoding through FileReader. A missing file prints usage text and ends the program
     * with status 1, so callers never get a result for it. An IOException during reading is
     * swallowed, and the text read so far is returned.
     */
    public static String LeerEntrada(File archivoentrada) 
    {	
	String abs=new String();	


	// Lee el fichero de importación y lo vuelca a "abs"
	FileReader in = null;


	File file = archivoentrada;



	if(!file.exists()) {
	    System.out.println("IXRETIA v 0.0.4 por Pedro Ruiz Gomez");
	    System.out.println("Uso: java IXRETIA.jar aventura1.adv ... aventuraN.adv");
	    System.out.println("----Uno de los archivos de entrada no existe.----");
	    System.exit(1);
	}
	else
	{
	    try {
		in = new FileReader(file);
	    } catch(FileNotFoundException e) {
		System.out.println("IXRETIA v 0.0.4 por Pedro Ruiz Gomez");
		System.out.println("Uso: java IXRETIA.jar aventura1.adv ... aventuraN.adv");
		System.out.println("----Uno de los archivos de entrada no existe.----");
		System.exit(1);
	    }



	    char[] buffer = new char[4096];
	    int len;
	    try {
		while ((len = in.read(buffer)) != -1)
		{
		    String s = new String(buffer, 0, len);
		    abs=abs+s;
		}
	    } catch (IOException ioe) {
	    }
	    try { in.close(); } catch (IOException ioe) {}
	}

	return abs;
    }



    /**
     * Analiza la entrada completa para construir las estructuras de datos necesarias.
     * @param entrada Entrada al analizador léxico. Esta deberá ser la salida del preproceso.
     */
    public static void AnalizarEntrada(String entrada)
    {
    	// The newline delimiter comes back as its own token, so each line arrives as one token
    	// with separate "\n" tokens between lines, and block text rebuilt from the tokens keeps
    	// its line breaks.
    	StringTokenizer stoken= new StringTokenizer(entrada,"\n",true);

	boolean sistemadefecto=true;  // Por defecto que el sistema sea por defecto.


	while (stoken.hasMoreTokens())
	{  	
	    String cadena=stoken.nextToken();	

	    // Keywords are matched anywhere in the line, and the checks are separate ifs, so a line
	    // containing two keywords is handled by both branches.
	    if (cadena.indexOf("SISTEMA")!=-1)  // Detecta el sistema
	    {
		System.out.println("Valores de sistema.");

		// If no later line holds an opening brace, nextToken runs past the end and throws
		// NoSuchElementException.
		while (cadena.indexOf("{")==-1) 
		{ cadena=stoken.nextToken();};             // Avanza hasta la llave de apertura
		cadena=stoken.nextToken();   // Situarse en la primera cadena comprendida
		String instruccion=new String("");
		int contador=0;
		instruccion=instruccion+cadena;    // Poner la primera cadena, que en la primera iteración no entra.
		// The opening brace was already consumed, so the counter starts at 0 and the loop stops
		// when it reaches -1 at the matching close. For the lines "ANDAR", "{", "TECLA { "w" }",
		// "}", "}" the counter goes 0, 1, 1, 0, -1, because a line holding both braces adds one
		// and subtracts one.
		while (contador!=-1&&stoken.hasMoreTokens())
		{
		    String cadena_contador=stoken.nextToken();
		    instruccion=instruccion+cadena_contador;
		    if (cadena_contador.indexOf("{")!=-1)
		    {
			contador++;
		    }
		    if (cadena_contador.indexOf("}")!=-1)
		    {
			contador--;
		    }
		}

		// Creamos el sistema
		sistem=new Sistema(instruccion);	
		sistemadefecto=false;      // El usuario a definido el sistema.
	    }


	    // A header such as "CUARTO cocina EXTIENDE base" is split on whitespace into the name
	    // cocina and the superclass base; if the first word is not CUARTO, the name stays empty.
	    if (cadena.indexOf("CUARTO")!=-1) // Detecta un cuarto
	    {
		System.out.println("Un cuarto.");			

		StringTokenizer nom_tok=new StringTokenizer(cadena);
		String nombre=new String("");

		if (nom_tok.nextToken().equals("CUARTO"))
		{nombre=nom_tok.nextToken();}


		// Compruebo si el cuarto tiene superclase
		String superclase=null;
		if (nom_tok.hasMoreTokens()) if (nom_tok.nextToken().equals("EXTIENDE")){superclase=nom_tok.nextToken();}

		

		// Comn el nombre del cuarto ya tenemos el nombre.
		// Ahora cargarlo:
		String cuarto=new String("");
		int contador=0;
		// The counter starts at 0 before the room's opening brace. Any token beginning with "{" is
		// replaced by the following token, so the room's own brace line is left out of the body
		// and never raises the counter, and its closing brace brings the count to -1.
		while (contador!=-1&&stoken.hasMoreTokens())
		{
		    String cadena_contador=stoken.nextToken();
		    if (cadena_contador.indexOf("{")==0) {cadena_contador=stoken.nextToken();}
		    cuarto=cuarto+cadena_contador;
		    if (cadena_contador.indexOf("{")!=-1)
		    {
			contador++;
		    }
		    if (cadena_contador.indexOf("}")!=-1)
		    {
			contador--;
		    }
		}
		// Añadimos el cuarto.
								
		if (superclase==null) { 
		    System.out.println("ENTRA AQUI");
		    // Without a superclass, the body and name go straight into a new Cuarto.
		    habitaciones.add(new Cuarto(cuarto,nombre));
		    System.out.println("Habitacion 0 :"+nombre+"  "+((Cuarto)habitaciones.get(0)).nombre);				
		}else
		{
		    // With a superclass, each earlier room of that name is cloned and re-parsed with the
		    // new body and name. The parent must appear earlier in the input; if none matches, the
		    // room is not added.
		    for (int i=0; i<habitaciones.size();i++) 
			if (((Cuarto)habitaciones.elementAt(i)).nombre.equals(superclase))
		    {
			Cuarto heredado=((Cuarto)habitaciones.elementAt(i)).clone();
			heredado.parsear(cuarto,nombre);
			habitaciones.add(heredado);
		    }									
		}
	    }




	    // The block text, header line included, becomes an Accion appended to accionesglobales.
	    if (cadena.indexOf("INSTRUCCION")!=-1)       // Detecta una instruccion
	    {
		System.out.println("Una instruccion global");

		String instruccion=new String("");
		int contador=0;
		instruccion=instruccion+cadena;    // Poner la primera cadena, que en la primera iteración no entra.
		while (contador!=-1&&stoken.hasMoreTokens())
		{
		    String cadena_contador=stoken.nextToken();
		    instruccion=instruccion+cadena_contador;
		    if (cadena_contador.indexOf("{")!=-1)
		    {
			contador++;
		    }
		    if (cadena_contador.indexOf("}")!=-1)
		    {
			contador--;
			if (contador==0 && cadena.indexOf("{")==-1) contador--;
		    }       
		}
		// Añadir esta instruccion a la lista de acciones
		accionesglobales.add(new Accion(instruccion));	    	
	    }

	    // Collected like INSTRUCCION, except that the second word of the header is used as the
	    // procedure's name and the result goes to procedimientos.
	    if (cadena.indexOf("PROCEDIMIENTO")!=-1)    // Detecta un procedimiento
	    {
		System.out.println("Un Procedimiento");

		StringTokenizer nom_tok=new StringTokenizer(cadena);
		String nombre=new String("");

		if (nom_tok.nextToken().equals("PROCEDIMIENTO"))
		{nombre=nom_tok.nextToken();}

		String instruccion=new String("");
		int contador=0;
		instruccion=instruccion+cadena;    // Poner la primera cadena, que en la primera iteración no entra.
		while (contador!=-1&&stoken.hasMoreTokens())
		{
		    String cadena_contador=stoken.nextToken();
		    instruccion=instruccion+cadena_contador;
		    if (cadena_contador.indexOf("{")!=-1)
		    {
			contador++;
		    }
		    if (cadena_contador.indexOf("}")!=-1)
		    {
			contador--;
			if (contador==0 && cadena.indexOf("{")==-1) contador--;
		    }       
		}
		// Añadir esta instruccion a la lista de procedimientos
		procedimientos.add(new Procedimiento(instruccion,nombre));	    	
	    }

	}


	// No SISTEMA block was found, so this built-in description is parsed instead; among other
	// values it sets PANTALLA 640 480, TITULO and INICIO.
	if (sistemadefecto==true)
	{
	    String sisdefaultstring="SISTEMA\n"+
		"{\n"+
		"    ANDAR\n"+
		"    {\n"+
		"        ETIQUETA { \"Andar a\" }\n"+
		"\t  IMAGEN { \"gr/btn_andara.jpg\" }\n"+
		"        TINTA { 0 255 255 }\n"+
		"\tPAPEL { 0 0 0 }\n"+
		"        TECLA { \"w\" }\n"+
		"    }\n"+
		"    VERBO Dar\n"+
		"    {\n"+
		"        ETIQUETA { \"Dar\" }\n"+
		"\t  IMAGEN { \"gr/btn_dar.jpg\" }\n"+
		"        SENTENCIA { 2 \"a\" }\n"+
		"        TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"        TECLA { \"g\" }\n"+
		"    }\n"+
		"    VERBO Coger\n"+
		"    {\n"+
		"        ETIQUETA { \"Coger\" }\n"+
		"\t  IMAGEN { \"gr/btn_coger.jpg\" }\n"+
		"        TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"\tTECLA { \"p\" }\n"+
		"    }\n"+
		"    VERBO Usar\n"+
		"    {\n"+
		"        ETIQUETA { \"Usar\" }\n"+
		"\t  IMAGEN { \"gr/btn_usar.jpg\" }\n"+
		"        SENTENCIA { * \"con\" }\n"+
		"        TINTA { 165 156 132 }\n"+
		"        PAPEL { 80 68 48 }\n"+
		"        TECLA { \"u\" }\n"+
		"        CONMUTATIVO { 1 }\n"+
		"    }\n"+
		"    VERBO Abrir\n"+
		"    {\n"+
		"        ETIQUETA { \"Abrir\" }\n"+
		"\tIMAGEN { \"gr/btn_abrir.jpg\" }\n"+
		"        TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"\tTECLA { \"o\" }\n"+
		"    }\n"+
		"    VERBO Hablar\n"+
		"    {\n"+
		"      ETIQUETA { \"Hablar a\" }\n"+
		"\tIMAGEN { \"gr/btn_hablara.jpg\" }\n"+
		"      TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"      TECLA { \"t\" }\n"+
		"    }\n"+
		"    VERBO Push\n"+
		"    {\n"+
		"      ETIQUETA { \"Empujar\" }\n"+
		"\tIMAGEN { \"gr/btn_empujar.jpg\" }\n"+
		"      TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"    }\n"+
		"    VERBO Cerrar\n"+
		"    {\n"+
		"      ETIQUETA { \"Cerrar\" }\n"+
		"\tIMAGEN { \"gr/btn_cerrar.jpg\" }\n"+
		"     TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"\tTECLA { \"c\" }\n"+
		"    }\n"+
		"    VERBO Mirar\n"+
		"    {\n"+
		"        ETIQUETA { \"Mirar\" }\n"+
		"\t  IMAGEN { \"gr/btn_mirar.jpg\" }\n"+
		"\t  TINTA { 165 156 132 }\n"+
		"\t  PAPEL { 80 68 48 }\n"+
		"        TECLA { \"l\" }\n"+
		"    }\n"+
		"    VERBO Pull\n"+
		"    {\n"+
		"      ETIQUETA { \"Tirar\" }\n"+
		"\tIMAGEN { \"gr/btn_tirar.jpg\" }\n"+
		"      TINTA { 165 156 132 }\n"+
		"\tPAPEL { 80 68 48 }\n"+
		"    }\n"+
		"    VERBODEFECTO { Mirar }\n"+
		"    FPS { 20 }\n"+
		"    ANGULOS { 4 }\n"+
		"    PANTALLA { 640 480 }\n"+
		"   JUGADOR { chaval }\n"+
		"    INVENTARIO\n"+
		"    {\n"+
		"        TAMAÑO { 10 }\n"+
		"        TINTA { 116 100 68 }\n"+
		"        PAPEL { 80 68 48 }\n"+
		"        IMAGEN\n"+
		"        {\n"+
		"        \t\"gr/inv_arriba.jpg\"    \"gr/inv_arriba_c.jpg\"\n"+
		"        \t\"gr/inv_abajo.jpg\"    \"gr/inv_abajo_c.jpg\"\n"+
		"        }\n"+
		"    }\n"+
		"   TITULO { \"Aventura sin Titulo\" }\n"+
		"   CURSOR { \"gr/m_cross.gif\" 15 15 }\n"+
		"   HABLAR\n"+
		"    {\n"+
		"      TAMAÑO { 4 }\n"+
		"      TINTA { 165 156 132 }\n"+
		"      PAPEL { 80 68 48 }\n"+
		"      FUENTE { \"SansSerif\" 11 }\n"+
		"    }\n"+
		"FUENTE { \"SansSerif\" 20 }\n"+
		"INICIO { \"principal\" }\n"+
		"}";

	    sistem=new Sistema(sisdefaultstring);
	}	

    }




    /**
     * These are the listener class for the menu
     */

    class Acerca implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    // The about box is owned by this frame and opens at a fixed 500 by 400 size.
	    AboutBox a=new AboutBox(IXRETIA.this);
	    a.setSize(500,400);
	    a.setVisible(true);
	}
    }


    class ImportarScript implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    // The adv filter is installed again on each import, since the chooser is shared and keeps
	    // whatever filter was last selected.
	    fc.setFileFilter(filtroadv);
	    fc.setMultiSelectionEnabled(false);
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    int returnVal=fc.showOpenDialog(IXRETIA.this);

	    if (returnVal == JFileChooser.APPROVE_OPTION)
	    {
		// Reads, preprocesses and parses the chosen file into the shared statics, and a missing
		// file ends the program inside LeerEntrada. Because the vectors are only appended to, the
		// panel then receives all earlier content plus the new script.
		Preprocesador prepro=new Preprocesador(IXRETIA.LeerEntrada(fc.getSelectedFile().getAbsoluteFile()));
		IXRETIA.AnalizarEntrada(prepro.getRetorno());

		// Actualizar valores.
		IXRETIA.this.setTitle(IXRETIA.sistem.titulo);       // Para que salga el titulo nuevo.
		IXRETIA.this.panel.fijarParametros(sistem,habitaciones,accionesglobales);	
	    } 

	}
    }




    class LlamaIndice implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    // Opens the index window, owned by this frame, at a fixed 411 by 467 size.
	    Indice a=new Indice(IXRETIA.this);
	    a.setSize(411,467);
	    a.setVisible(true);
	}
    }


    class Salir implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    System.exit(0);
	}
    }


    class PantallaCompleta implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    // A component has only one parent, so adding the panel to the borderless window removes it
	    // from the frame. The frame is then shrunk to 0 by 0, and the window is sized to the whole
	    // screen.
	    JWindow w=new JWindow(IXRETIA.this);
	    w.add(panel);
	    IXRETIA.this.setSize(0,0);
	    w.setSize(Toolkit.getDefaultToolkit().getScreenSize());
	    w.setVisible(true);
	}
    }


}
