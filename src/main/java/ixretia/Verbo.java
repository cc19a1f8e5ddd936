/*
 * Parses one verb's definition block line by line into how the verb is shown and used: ink and
 * paper RGB triples, a label, a key, where its sentence goes with a connector word, and an image.
 * Each line is checked against every keyword, and only IMAGEN may pull further lines from the
 * tokenizer. getEtiqueta and getImagen expose the label and the image.
 */
package ixretia;

import java.awt.Image;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class Verbo 
{
	String nombre;
	String etiqueta;
	int [] tinta;
	int [] papel;
	String tecla;
	/**
	 * Starts at 1 when no SENTENCIA line is given.
	 */
	int sentencia;
	String sentenciaConector;
	//sentencia = 1 inmediatamente despues de la sentencia
	//sentencia = + n	despues de n sentencias
	//sentencia = -1 al inicio de todas los demas sentencias
	
	boolean conmutativo;
	ImageIcon imagen;

	
	public Verbo(String definicion, String nom)
	{
		tinta = new int[3];
		papel = new int[3];
		sentencia=1;
		sentenciaConector = new String("");
		conmutativo=false;
		
		imagen=null;
		 nombre = nom;
			/*
			 * Parser para extraer de la definicion del verbo elementos como:
			 * colores, etiqueta, tecla, sentencia e imagen
			 */
		
			StringTokenizer st = new StringTokenizer (definicion, "\n", true);

			while (st.hasMoreTokens() != false )
			{
				String cadena = st.nextToken();
				
				//tintas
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
							// Needs "{" as its own token: TINTA { 0 0 255 } gives 0, 0, 255.
							tinta[0] = Integer.parseInt(num_tok.nextToken());
							tinta[1] = Integer.parseInt(num_tok.nextToken());
							tinta[2] = Integer.parseInt(num_tok.nextToken());
						}
					}
					
			         System.out.println("Tinta :" + tinta[0] + ":" + tinta[1] + ":" + tinta[2]);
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
				
				if (cadena.indexOf("ETIQUETA") != -1)
			    {
					System.out.println("Una etiqueta");
					
					StringTokenizer icon_tok = new StringTokenizer (cadena, "\""); 
					while (icon_tok.hasMoreTokens()!=false)
					{
						// Quote split: ETIQUETA { "Coger" } gives Coger. Exactly one space must
						// sit between ETIQUETA and {.
						if (icon_tok.nextToken().indexOf("ETIQUETA {") != -1)
						{
							etiqueta = icon_tok.nextToken();
						}
					}
					System.out.println(etiqueta);
			    }   
				
				// tecla
				if (cadena.indexOf("TECLA") != -1)
			    {
					System.out.println("Una tecla");
					
					StringTokenizer icon_tok = new StringTokenizer (cadena, "\""); 
					while (icon_tok.hasMoreTokens()!=false)
					{
						// Same quote rule as ETIQUETA: TECLA { "c" } gives c.
						if (icon_tok.nextToken().indexOf("TECLA {") != -1)
						{
							tecla = icon_tok.nextToken();
						}
					}
					System.out.println(tecla);
			    } 
				
				//tiempo de ejecucion
				if (cadena.indexOf("SENTENCIA") != -1)
			    {
					System.out.println("Una sentencia");
					
					StringTokenizer num_tok = new StringTokenizer (cadena, " ");
					String num = new String("");
					while (num_tok.hasMoreTokens() !=false )
					{
						num = num_tok.nextToken();
						if (num.equals("SENTENCIA"));
						if (num.equals("{"))
						{
							//un * indica al inicio de las demas sentencias
							String conector = num_tok.nextToken();
							// SENTENCIA { 2 "y" } gives sentencia 2 and connector y, and a token
							// containing "*" gives -1. Any other non-number makes parseInt throw
							// NumberFormatException.
							if (conector.indexOf("*") ==-1)
							sentencia = Integer.parseInt(conector);
							else 
								sentencia=-1;

							conector = num_tok.nextToken();

							// Strips the first and last characters, the quotes. The connector
							// cannot hold spaces because the line was split on them.
							sentenciaConector = conector.substring(1, conector.length()-1);
						} //end if
					}
			    }//end if

				// imagen
				if (cadena.indexOf("IMAGEN") != -1)
			    {
					System.out.println("Imagen de verbo");
					
					// If the IMAGEN line has no quote, the following lines are consumed until one
					// does, so those lines are not checked against other keywords.
					while (cadena.indexOf("\"")==-1)
						cadena = st.nextToken();
					
					StringTokenizer icon_tok = new StringTokenizer (cadena, "\""); 
					// With a brace on the line, the piece before the first quote is skipped and
					// the quoted path is loaded: IMAGEN { "coger.png" } loads coger.png.
					if (cadena.indexOf("{")!=-1)
					{
						icon_tok.nextToken();
						imagen = new ImageIcon(icon_tok.nextToken());
					}
					else 
					while (icon_tok.hasMoreTokens()!=false)
					{
						// Without a brace, each piece between quotes replaces imagen after blank
						// pieces are skipped, so the last piece read is kept.
						String temp = icon_tok.nextToken();
						if (temp.trim().indexOf("{") != -1)
						{
							while (temp.trim().isEmpty() && icon_tok.hasMoreTokens())
								temp=icon_tok.nextToken();
							imagen = new ImageIcon(temp);
						}
						else 
						{
							while (temp.trim().isEmpty() && icon_tok.hasMoreTokens())
								temp=icon_tok.nextToken();
							imagen = new ImageIcon(temp);
						}
							
					}
					System.out.println(imagen.toString());
			    }//end if
				
				//verbos de accion
				if (cadena.indexOf("CONMUTATIVO")!= -1)
				{
					
				} //end if
				
			} //end while
	}
	
	public String getEtiqueta()
	{
		return etiqueta;
	}

	
	/**
	 * imagen stays null unless an IMAGEN line was parsed; in that case this throws
	 * NullPointerException.
	 */
	public Image getImagen()
	{
		return imagen.getImage();
	}
}
