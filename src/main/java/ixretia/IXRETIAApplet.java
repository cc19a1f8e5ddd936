/*
 * Runs the adventure player as an applet. init fetches the script named by the Archivo applet
 * parameter relative to the code base, preprocesses it, and parses it into static fields from
 * which the Aventura panel is built. Parsing uses the same line-token and brace-counting scheme as
 * the desktop window but recognises only SISTEMA, CUARTO and INSTRUCCION blocks, and room headers
 * give only a name, with no superclass. When the script has no SISTEMA block, a built-in default
 * is used.
 */
package ixretia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;

public class IXRETIAApplet extends JApplet
{

    Aventura panel;

    //Hay que cargar aqui todas las estructuras de datos.    
    //Para hacerlo hay que leer del servidor web
    //y analizar entrada.

    public void init(){
	// For a code base ending in a slash and Archivo set to aventura.adv, the URL is the code base
	// text with that name appended; the two strings are simply joined.
	String archivo = getParameter("Archivo");
	System.out.println(archivo);
	URL url=null;
	try{
	    url=new URL(getCodeBase().toString()+archivo);
	}
	catch(MalformedURLException e){}
	// Parsing must finish before the panel is built, because Aventura receives sistem and the
	// vectors filled here.
	Preprocesador prepro=new Preprocesador(LeerEntrada(url));
	AnalizarEntrada(prepro.getRetorno());
	panel=new Aventura(sistem, habitaciones, accionesglobales);	
	setContentPane(panel);
    }


    // Seccion del Motor, matrices de cuartos,acciones
    //etc.
    static Vector habitaciones=new Vector();
    /**
     * Static model filled by AnalizarEntrada and passed to the panel; the vectors are appended to
     * and never cleared.
     */
    static Vector accionesglobales=new Vector();

    /**
     * Null until AnalizarEntrada has run.
     */
    static Sistema sistem;




    /**
     * Reads the whole resource as one string in 4096-character chunks with the platform default
     * encoding. If the stream cannot be opened, the program exits with status 1; a read error is
     * swallowed and the text read so far is returned.
     */
    public static String LeerEntrada(URL archivoentrada) 
    {	
	String abs=new String();	

	// Lee el fichero de importación y lo vuelca a "abs"
	InputStreamReader in = null;
	try {
	    InputStream is = archivoentrada.openStream();
	    in = new InputStreamReader(is);
	} catch(IOException e) {
	    System.exit(1); // No hay nada ya por hacer...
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

	return abs;
    }



    /**
     * Analiza la entrada completa para construir las estructuras de datos necesarias.
     * @param entrada Entrada al analizador léxico. Esta deberá ser la salida del preproceso.
     */
    public static void AnalizarEntrada(String entrada)
    {
    	// Newlines come back as their own tokens, so each line is one token and block text rebuilt
    	// from the tokens keeps its line breaks.
    	StringTokenizer stoken= new StringTokenizer(entrada,"\n",true);

	boolean sistemadefecto=true;  // Por defecto que el sistema sea por defecto.


	while (stoken.hasMoreTokens())
	{  	
	    String cadena=stoken.nextToken();	

	    // Keywords match anywhere in a line, and the separate ifs let one line trigger more than
	    // one branch.
	    if (cadena.indexOf("SISTEMA")!=-1)  // Detecta el sistema
	    {
		System.out.println("Valores de sistema.");

		while (cadena.indexOf("{")==-1) 
		{ cadena=stoken.nextToken();};             // Avanza hasta la llave de apertura
		cadena=stoken.nextToken();   // Situarse en la primera cadena comprendida
		String instruccion=new String("");
		int contador=0;
		instruccion=instruccion+cadena;    // Poner la primera cadena, que en la primera iteración no entra.
		// The opening brace is already consumed, so counting starts at 0 and ends at -1 on the
		// matching close; a line holding both braces, like TINTA { 0 255 255 }, leaves the count
		// unchanged.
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


	    if (cadena.indexOf("CUARTO")!=-1) // Detecta un cuarto
	    {
		System.out.println("Un cuarto.");			

		StringTokenizer nom_tok=new StringTokenizer(cadena);
		String nombre=new String("");

		// A header such as "CUARTO cocina" gives the name cocina; any further words are ignored.
		if (nom_tok.nextToken().equals("CUARTO"))
		{nombre=nom_tok.nextToken();}


		// Comn el nombre del cuarto ya tenemos el nombre.
		// Ahora cargarlo:
		String cuarto=new String("");
		int contador=0;
		// Tokens beginning with an opening brace are swapped for the next token, so the room's own
		// brace line never raises the counter and its closing brace brings it to -1.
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
		habitaciones.add(new Cuarto(cuarto,nombre));   	    	
	    }




	    // The block text, starting with the header line, becomes an Accion in accionesglobales.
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
	}


	// Without a SISTEMA block this built-in description is parsed; it is the desktop default,
	// whose 640 480 screen the verb grid in Aventura.pintarSistema is laid out for.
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


}
