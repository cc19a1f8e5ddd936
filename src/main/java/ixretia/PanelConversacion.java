/*
 * Parses a conversation panel's look from a text block, then holds its answer options and the
 * chosen option. The constructor fills the ink and paper RGB triples, the size and the font from
 * lines carrying TINTA, TAMAÑO, PAPEL and FUENTE. seleccionaOpcion stores a choice and wakes a
 * thread waiting on this object, which can then read it through getOpcion.
 */
package ixretia;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;

public class PanelConversacion 
{
	int TAMANO;
	int []tinta;
	int []papel;
	Font fuente;
	
	Vector opciones; //las 4 opciones de respuesta
	
	int opcionseleccionada; //la opcion que se selecciono.
	
	public PanelConversacion(String descripcion)
	{
		opciones = new Vector (4); //las 4 opciones
		opcionseleccionada =0;
		tinta = new int[3];
		papel = new int[3];
		
		// Newlines come back as their own tokens and match no keyword. The checks below are
		// independent, so a line holding two keywords is parsed by both.
		StringTokenizer st = new StringTokenizer (descripcion, "\n", true);
		
		while (st.hasMoreTokens() != false )
		{
			String cadena = st.nextToken();
			
			if (cadena.indexOf("TINTA") != -1)
		    {
				System.out.println("Una tinta");
				
				StringTokenizer num_tok = new StringTokenizer (cadena, " ");
				String num = new String("");
				while (num_tok.hasMoreTokens() !=false )
				{
					num = num_tok.nextToken();
					if (num.equals("TINTA"));
					if (num.equals("{"))
					{
						// The brace must be its own space-separated token: "TINTA { 255 0 0 }"
						// gives 255, 0, 0.
						tinta[0] = Integer.parseInt(num_tok.nextToken());
						tinta[1] = Integer.parseInt(num_tok.nextToken());
						tinta[2] = Integer.parseInt(num_tok.nextToken());
					}
				}
				
		         System.out.println("Tinta :" + tinta[0] + ":" + tinta[1] + ":" + tinta[2]);
		    }   
			
			if (cadena.indexOf("TAMAÑO") != -1)
		    {
				System.out.println("Tamaño");
				
				StringTokenizer icon_tok = new StringTokenizer (cadena, "{"); 
				while (icon_tok.hasMoreTokens()!=false)
				{
					if (icon_tok.nextToken().indexOf("TAMAÑO") > -1 )
					{
						String valor =  icon_tok.nextToken();
						// The text up to "}" is trimmed, so " 12 }" and " 12}" both yield 12.
						TAMANO = Integer.parseInt(valor.substring(0, valor.indexOf("}")).trim());
					}
				}
				System.out.println("Tamaño: " + TAMANO);
			}
			
			if (cadena.indexOf("PAPEL") != -1)
		    {
				System.out.println("Un papel");
				
				StringTokenizer num_tok = new StringTokenizer (cadena, " ");
				String num = new String("");
				while (num_tok.hasMoreTokens() !=false )
				{
					num = num_tok.nextToken();
					if (num.equals("PAPEL"));
					if (num.equals("{"))
					{
						papel[0] = Integer.parseInt(num_tok.nextToken());
						papel[1] = Integer.parseInt(num_tok.nextToken());
						papel[2] = Integer.parseInt(num_tok.nextToken());
					}
				}
				
		         System.out.println("Papel :" + papel[0] + ":" + papel[1] + ":" + papel[2]);
		    }   

			//fuente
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
						// Strips the surrounding quotes: "\"Arial\"" becomes Arial.
						nombre = nombre.substring(1, nombre.length()-1);
						String tamano = num_tok.nextToken().trim();
						
						int tam = Integer.parseInt(tamano);
						
						fuente = new Font(nombre, Font.BOLD | Font.ITALIC, tam);
					}
				}
				
			}
	
		}
	}
	
	/**
	 * Appends when numero is past the last index; otherwise inserts at numero-1 and shifts later
	 * entries up. With 4 entries, numero 2 puts the text at index 1 and the size becomes 5.
	 */
	public void addRespuesta(String texto, int numero)
	{
		//si el vector aun no es del tamaño del numero especificado se coloca al final
		if (opciones.size()-1 < numero)
			opciones.add(texto);
		else 
			opciones.add(numero-1,texto);		
	}
	
	//mensaje en blanco en todas las opciones
	public void limpiarPanel()
	{
		// The old options are dropped first, so the panel holds just the four blanks.
		opciones.clear();
		opciones.add(0," ");
		opciones.add(1," ");
		opciones.add(2," ");
		opciones.add(3," ");
	}
	
	public Color getTinta()
	{
		return new Color(tinta[0], tinta[1], tinta[2]);
	}
	
	public Color getPapel()
	{
		return new Color(papel[0], papel[1], papel[2]);
	}
	
	public synchronized void seleccionaOpcion(int opcion)
	{
		opcionseleccionada = opcion;
		// notify needs this object's monitor, which the synchronized method holds.
		this.notify(); //para ke se continue la ejecucion
	}
	
	public int getOpcion()
	{
		return opcionseleccionada;
	}
	
}
