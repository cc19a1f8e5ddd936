/*
 * Parses the game's system definition text line by line into global settings. Each line is checked
 * against every keyword in turn. Single-line keywords such as TITULO, INICIO, VERBODEFECTO,
 * JUGADOR, FUENTE, CURSOR, PANTALLA, ANGULOS and FPS set a field from that line. ANDAR, VERBO,
 * INVENTARIO and HABLAR instead pull the following lines up to their closing brace from the same
 * tokenizer and hand that text to Verbo, Inventario or PanelConversacion. Lines consumed this way
 * are never checked against the outer keywords. Fields not named in the text keep their defaults,
 * e.g. fps stays 8.
 */
package ixretia;

import java.awt.Font;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Sistema 
{
	String titulo; //para la barra de titulo
	/**
	 * Verbo objects in the order their blocks appear, ANDAR included.
	 */
	Vector verbos;
	String verbodefecto;
	
	/**
	 * Screen width and height from the PANTALLA line; 0 if it is absent.
	 */
	int PANTALLAHORIZONTAL,PANTALLAVERTICAL;  
	
	Inventario inventario;
	
	PanelConversacion panelconversacion;
	
	int angulos;
	
	int fps;
	
	String personaje;
	Elemento personajeelemento; //personaje del jugador
	
	Font fuente;
	
	ImageIcon cursor;
	/**
	 * The two numbers that follow the cursor image path.
	 */
	Point puntocursor;
	
	String habitacionInicial;
	
	boolean paneldeconversacion;
	
	public Sistema(String definicion)
	{
		fps=8;
		paneldeconversacion=false;
		// Default title, kept when no TITULO line appears.
		titulo = new String("LSGAPI v. 0.0.4");
		verbos = new Vector ();
		
		// Newlines are returned as separate tokens, so a line and its following "\n" arrive on
		// different iterations.
		StringTokenizer st = new StringTokenizer (definicion, "\n", true);

		while (st.hasMoreTokens() != false )
		{
			String cadena = st.nextToken();
			
			//verbo ANDAR
			if (cadena.indexOf("ANDAR") != -1)
			{
				System.out.println("Un verbo.");

				String nombre = new String("Andar");
				
				String bloque = new String(""); //para almacenar la definicion que se agronara
				
				int contador = 0; //para averiguar cuando acabe
				
				// Advances to the line holding the opening brace; if the keyword line already has
				// it, nothing is skipped. Running out of lines here throws NoSuchElementException.
				while (cadena.indexOf("{") ==-1)
					cadena = st.nextToken();
				
				// contador counts braces opened inside the block. The opening line is not counted,
				// so its matching "}" takes the count to -1 and ends the loop. For lines "ITEM {",
				// "}", "}" the count goes 1, 0, -1.
				while (contador != -1 && st.hasMoreTokens() != false)
				{
					String cadena_contador = st.nextToken();
					
				  // A token that begins with "{" is swapped for the token after it, so it is
				  // neither kept nor counted.
				  if (cadena_contador.indexOf("{") == 0)
					  cadena_contador = st.nextToken(); //salta el {
					
					bloque += cadena_contador;
					
					if (cadena_contador.indexOf("{")!=-1)
					{
						contador++;
					}
					if (cadena_contador.indexOf("}")!=-1)
					{
						contador--;
					}
				}

				//creo un verbo para que use dentro de la reutilizacion del codigo
				verbos.add(new Verbo(bloque, nombre));
				
			}	
			
			//nombre del juego
			if (cadena.indexOf("TITULO") != -1)
		    {
				System.out.println("Un titulo");
				
				// Splits on quotes, so the value is the text between them: TITULO { "Mi juego" }
				// gives Mi juego. The match needs exactly one space between TITULO and {.
				StringTokenizer icon_tok = new StringTokenizer (cadena, "\""); 
				while (icon_tok.hasMoreTokens()!=false)
				{
					if (icon_tok.nextToken().indexOf("TITULO {") != -1)
					{
						titulo = icon_tok.nextToken();
					}
				}
				System.out.println(titulo);
		    }   
			
			
			//nombre de la habitacion inicial
			if (cadena.indexOf("INICIO") != -1)
		    {
				System.out.println("Habitacion de Inicio");
				
				StringTokenizer icon_tok = new StringTokenizer (cadena, "\""); 
				while (icon_tok.hasMoreTokens()!=false)
				{
					if (icon_tok.nextToken().indexOf("INICIO {") != -1)
					{
						habitacionInicial = icon_tok.nextToken();
					}
				}
				System.out.println(habitacionInicial);
		    } 
			
			//verbo
			if ((cadena.indexOf("VERBO ") != -1) )
			{
				System.out.println("Un verbo.");
				// The trailing space in "VERBO " keeps VERBODEFECTO lines out of this branch. The
				// name is the word after the VERBO token, so VERBO Coger { gives Coger.
				StringTokenizer nom_tok = new StringTokenizer (cadena);
				String nombre = new String("");
				while (nombre.indexOf("VERBO") == -1)
					nombre = nom_tok.nextToken();
				if (nombre.equals("VERBO"))
				{
					nombre = nom_tok.nextToken(); //ahora en nombre apunta al nombre
					System.out.println(nombre);
				}
					
				
				String bloque = new String(""); //para almacenar la definicion que se agronara
				
				int contador = 0; //para averiguar cuando acabe
				
				while (cadena.indexOf("{") ==-1)
					cadena = st.nextToken();
				
				while (contador != -1 && st.hasMoreTokens() != false)
				{
					String cadena_contador = st.nextToken();
					
				  if (cadena_contador.indexOf("{") == 0)
					  cadena_contador = st.nextToken();
					
					bloque += cadena_contador;
					
					if (cadena_contador.indexOf("{")!=-1)
					{
						contador++;
					}
					if (cadena_contador.indexOf("}")!=-1)
					{
						contador--;
					}
				}

				//creo un verbo para que use dentro de la reutilizacion del codigo
				verbos.add(new Verbo(bloque,nombre));
				
			}	
			
			//déclaración de verbo, por defecto
			// usando gramatica, por ahora, se lo representara con el nombre del verbo
			//verbo ir de VERBO ir
			
			if ((cadena.indexOf("VERBODEFECTO") != -1) )
			{
				System.out.println("Verbo por defecto");
				StringTokenizer verb_tok = new StringTokenizer (cadena, " ");
				
				while (verb_tok.hasMoreTokens())
				{
					String token;
					// Skips to the first token containing "{"; the token after it, untrimmed,
					// becomes the default verb, so VERBODEFECTO { ir } gives ir. The outer loop
					// repeats on what remains, so a later "{" followed by a token would overwrite
					// it.
					for(token = verb_tok.nextToken(); token.indexOf("{")==-1 && verb_tok.hasMoreTokens(); token = verb_tok.nextToken().trim())
					{}
					
					if (token.indexOf("{")!=-1 && verb_tok.hasMoreTokens())
						verbodefecto = verb_tok.nextToken();
				}
				System.out.println(verbodefecto);
			}
			
			// -- personaje
			if ((cadena.indexOf("JUGADOR") != -1) )
			{
				System.out.println("Personaje Inicial");
				StringTokenizer verb_tok = new StringTokenizer (cadena, " ");
				
				while (verb_tok.hasMoreTokens())
				{
					String token;
					// Same scan as for VERBODEFECTO: JUGADOR { nombre } stores the word after the
					// brace.
					for(token = verb_tok.nextToken(); token.indexOf("{")==-1 && verb_tok.hasMoreTokens(); token = verb_tok.nextToken().trim())
					{}
					
					if (token.indexOf("{")!=-1 && verb_tok.hasMoreTokens())
						personaje = verb_tok.nextToken();
				}
				System.out.println("Personaje: " + personaje);
			}
			//DEFINICION DE FUENTE
			if (cadena.indexOf("FUENTE") != -1)
			{
				System.out.println("Una fuente");
				
				StringTokenizer num_tok = new StringTokenizer (cadena, " ");
				String num = new String("");
				while (num_tok.hasMoreTokens() !=false )
				{
					num = num_tok.nextToken();
					if (num.equals("FUENTE"));
					if (num.equals("{"))
					{
						String nombre = num_tok.nextToken().trim();
						// Removes the surrounding quotes. Because the line is split on spaces, the
						// font name cannot contain any.
						nombre = nombre.substring(1, nombre.length()-1);
						String tamano = num_tok.nextToken().trim();
						int tam = Integer.parseInt(tamano);
						
						fuente = new Font(nombre, Font.BOLD | Font.ITALIC, tam);
					}
				}				
			}	
			
			//DECLARACION DEL CURSOR
			if (cadena.indexOf("CURSOR") != -1)
			{
				System.out.println("Un cursor");
				
				StringTokenizer num_tok = new StringTokenizer (cadena, " ");
				String num = new String("");
				while (num_tok.hasMoreTokens() !=false )
				{
					num = num_tok.nextToken();
					if (num.equals("CURSOR"));
					if (num.equals("{"))
					{
						String nombre = num_tok.nextToken().trim();
						// Expects CURSOR { "img.png" x y }: the quotes are stripped from the path,
						// then the two ints become the Point.
						nombre = nombre.substring(1, nombre.length()-1);
						String tamano = num_tok.nextToken().trim();
						int tamx = Integer.parseInt(tamano);
						tamano = num_tok.nextToken().trim();
						int tamy = Integer.parseInt(tamano);
						
						cursor = new ImageIcon(nombre);
						puntocursor = new Point(tamx, tamy);
					} //fin if
				} // fin while			
			}//fin if CURSOR
			
			//TAMAÑO PANTALLA
			if (cadena.indexOf("PANTALLA") != -1)
		    {
				System.out.println("Pantalla");
				
				StringTokenizer pant_tok = new StringTokenizer (cadena, " ");
				
				while (pant_tok.hasMoreTokens())
				{
					String panta;
					for(panta = pant_tok.nextToken(); panta.indexOf("{")==-1 && pant_tok.hasMoreTokens(); panta = pant_tok.nextToken())
					{}
					
					if (panta.indexOf("{")!=-1)
					{
						// Reads the two numbers after the brace: PANTALLA { 640 480 } gives
						// 640x480. A "{" as the last token makes nextToken throw.
						PANTALLAHORIZONTAL = Integer.parseInt(pant_tok.nextToken().trim());
						PANTALLAVERTICAL = Integer.parseInt(pant_tok.nextToken().trim());
					}
						
				}
				System.out.println("Pantalla: " + PANTALLAHORIZONTAL + "x"+PANTALLAVERTICAL);
		    }   
			
			//declaración del inventario
			if ((cadena.indexOf("INVENTARIO") != -1) )
			{
				System.out.println("Un inventario.");
				String bloque = new String(""); //para almacenar la definicion que se agronara
				
				int contador = 0; //para averiguar cuando acabe
				
				while (cadena.indexOf("{") ==-1)
					cadena = st.nextToken();
				// Same brace counting as the verb blocks; the collected text, newline tokens
				// included, goes to Inventario.
				while (contador != -1 && st.hasMoreTokens() != false)
				{
					String cadena_contador = st.nextToken();
					
					  if (cadena_contador.indexOf("{") == 0)
						  cadena_contador = st.nextToken();
						
					bloque += cadena_contador;
					
					if (cadena_contador.indexOf("{")!=-1)
					{
						contador++;
					}
					if (cadena_contador.indexOf("}")!=-1)
					{
						contador--;
					}
				}
				inventario = new Inventario(bloque);
			}	
			//declaración de las propiedades del panel de conversacion
			if ((cadena.indexOf("HABLAR") != -1) )
			{
				System.out.println("Propiedades del panel de conversacion.");
				String bloque = new String(""); //para almacenar la definicion que se agronara
				
				int contador = 0; //para averiguar cuando acabe
				
				while (cadena.indexOf("{") ==-1)
					cadena = st.nextToken();
				while (contador != -1 && st.hasMoreTokens() != false)
				{
					String cadena_contador = st.nextToken();
					
					  if (cadena_contador.indexOf("{") == 0)
						  cadena_contador = st.nextToken();
						
					bloque += cadena_contador;
					
					if (cadena_contador.indexOf("{")!=-1)
					{
						contador++;
					}
					if (cadena_contador.indexOf("}")!=-1)
					{
						contador--;
					}
				}
				// Lines inside this block, including any FUENTE line, are parsed only by
				// PanelConversacion, since they never reach the outer checks.
				panelconversacion = new PanelConversacion(bloque);
			}	
			
			// ANGULOS N
			if (cadena.indexOf("ANGULOS") != -1)
		    {
				System.out.println("Angulos");
				StringTokenizer icon_tok = new StringTokenizer (cadena, "{"); 
				while (icon_tok.hasMoreTokens()!=false)
				{
					if (icon_tok.nextToken().indexOf("ANGULOS") != -1)
					{
						String valor =  icon_tok.nextToken();
						// The character before "}" is dropped, so a space must come before it:
						// ANGULOS { 8 } gives " 8", then 8.
						angulos = Integer.parseInt(valor.substring(0, valor.indexOf("}")-1).trim());
					}
				}
				System.out.println("Angulos: " + angulos);
		    } 
			
			// FPS N
			if (cadena.indexOf("FPS") != -1)
		    {
				System.out.println("Frames por segundo");
				StringTokenizer icon_tok = new StringTokenizer (cadena, "{"); 
				while (icon_tok.hasMoreTokens()!=false)
				{
					if (icon_tok.nextToken().indexOf("FPS") != -1)
					{
						String valor =  icon_tok.nextToken();
						// Same rule as ANGULOS: FPS { 12 } replaces the default 8 with 12.
						fps = Integer.parseInt(valor.substring(0, valor.indexOf("}")-1).trim());
					}
				}
				System.out.println("FPS: " + fps);
		    } 
		}
	}
	
	/**
	 * Returns the field itself, so changes made by callers show up here.
	 */
	public Vector getVerbos()
	{
		return verbos;
	}
}
