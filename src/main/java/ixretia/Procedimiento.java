/*
 * Builds a named procedure from a definition text, gathering its first line and the following
 * lines up to a closing brace into one Accion.
 */
package ixretia;

import java.util.StringTokenizer;
import java.util.Vector;

public class Procedimiento 
{
	String nombre;
	/**
	 * Set only by the three-argument constructor; null otherwise.
	 */
	String []parametros;
	/*
	 * Contienen el nombre y los parametros del procedimiento
	 */
	
	Vector <Accion> acciones; //contiene las acciones del procedimiento

	//constructor sin parametros
	public Procedimiento(String definicion, String nom)
	{
		 acciones = new Vector <Accion> ();
		 parsear(definicion, nom, false);
	}
	
	//constructor con parametros
	public Procedimiento(String definicion, String nom, String []param)
	{
		 acciones = new Vector <Accion> ();
		 parametros= param; 
		 parsear(definicion, nom, true);
	}
	
	/**
	 * Each call adds exactly one Accion. An empty definicion makes the first nextToken throw
	 * NoSuchElementException.
	 */
	public void parsear(String definicion, String nom, boolean parametro)
	{
		nombre = nom;
		System.out.println("Una instruccion Procedimiento");
		StringTokenizer stoken = new StringTokenizer (definicion, "\n", true);
		
		//en esta cadena puede haber un parametro que se reemplaza por el valor
		String cadena = stoken.nextToken();
		
		//si hay parametros
		if (parametro)
		{
			for(int i=0; i<parametros.length; i++)
			{
				//si la cadena de instrucciones contiene uno de los parametros
				//se reemplaza		
				if (cadena.indexOf(parametros[i])!=-1)
					cadena.replaceAll(cadena, parametros[i]); //el parametro se sustituye por la declaracion
			}
		}
			
		//es una sentencia compuesta se lee todo el bloque y se agrega como una sola instruccion
		
		String instruccion = new String("");
		
		//para averiguar cuando acabe
		int contador = 0;
		
		instruccion += cadena; //agrega la primera linea
		
		// contador counts braces after the first line, and the loop ends when it reaches -1 or
		// the text runs out. Lines "{", "a", "}" take it to 1, 1, 0, and reaching 0 on a closing
		// brace is pushed to -1; when the first line holds the opening brace, the "}" that takes
		// it from 0 to -1 ends it.
		while (contador != -1 && stoken.hasMoreTokens())
		{
			String cadena_contador =  stoken.nextToken();
			instruccion += cadena_contador;
			
			if (cadena_contador.indexOf("{")!=-1)
			{
				contador++;
			}
			if (cadena_contador.indexOf("}")!=-1)
			{
				contador--;
				if (contador == 0 && cadena.indexOf("{") == -1)
					contador--;
			}
		}
		
		//añade la instruccion como un Accion nueva
		acciones.add(new Accion(instruccion));
		
	}

}
