/*
 * Builds an inventory's look from a multi-line text description: ink colour (TINTA), paper colour
 * (PAPEL), a size (TAMAÑO) and a list of image files (IMAGEN). The constructor scans each line for
 * these keywords and fills the fields. The getters then turn the fields into Color and Image
 * objects.
 */
package ixretia;

import java.awt.Color;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Inventario{
/**
 * Stays 0 if the description has no TAMAÑO line.
 */
int TAMANO;
/**
 * Red, green and blue components; getTinta and getPapel pass them to Color, which rejects values
 * outside 0–255.
 */
int tinta[]=new int[3];
int papel[]=new int[3];
Vector imagenes=new Vector();

public Inventario(String descripcion){

// The true flag also returns each "\n" as its own token. Those tokens match no keyword and are
// ignored.
StringTokenizer st=new StringTokenizer(descripcion,"\n",true);

	while(st.hasMoreTokens()){
		String cadena=st.nextToken();
		if(cadena.indexOf("TINTA")!=-1){
		System.out.println("Una tinta");		
		// For "TINTA { 255 0 0 }" the three tokens after "{" give 255, 0, 0. The "{" must be
		// space-separated, or it is never matched and tinta keeps its old values.
		StringTokenizer num_tok=new StringTokenizer(cadena," ");
				String num=new String("");
				while(num_tok.hasMoreTokens()){
				num=num_tok.nextToken();
					if(num.equals("TINTA"))
						;
					if (num.equals("{")){
						tinta[0]=Integer.parseInt(num_tok.nextToken());
						tinta[1]=Integer.parseInt(num_tok.nextToken());
						tinta[2]=Integer.parseInt(num_tok.nextToken());
					}
				}
			System.out.println("Tinta :"+tinta[0]+":"+tinta[1]+":"+tinta[2]);	
		}
		if(cadena.indexOf("TAMAÑO")!=-1){	
			System.out.println("Tamaño");	
			StringTokenizer icon_tok=new StringTokenizer(cadena,"{");
			while(icon_tok.hasMoreTokens()){
				if(icon_tok.nextToken().indexOf("TAMAÑO")>-1){
					String valor=icon_tok.nextToken();
					// For "TAMAÑO { 32 }" the token after the split is " 32 }". indexOf("}") is 4,
					// substring(0,4) is " 32 ", and trim gives 32; " 32}" gives 32 as well.
					TAMANO=Integer.parseInt(valor.substring(0,valor.indexOf("}")).trim());
				}
			}
		System.out.println("Tamaño: "+TAMANO);
		}
	if(cadena.indexOf("PAPEL")!=-1){
	System.out.println("Un papel");		
	StringTokenizer num_tok=new StringTokenizer(cadena," ");
				String num=new String("");
				while(num_tok.hasMoreTokens()){
				num=num_tok.nextToken();
					if(num.equals("PAPEL"))
						;
					if (num.equals("{")){
						papel[0]=Integer.parseInt(num_tok.nextToken());
						papel[1]=Integer.parseInt(num_tok.nextToken());
						papel[2]=Integer.parseInt(num_tok.nextToken());
					}
				}
		System.out.println("Papel :"+papel[0]+":"+papel[1]+":"+papel[2]);
	}
	if(cadena.indexOf("IMAGEN")!=-1){	
	System.out.println("Una imagen");		
		// Skips ahead to the line holding "{"; the file names are read from the lines that follow
		// it.
		while(cadena.indexOf("{")==-1)
			cadena=st.nextToken();
		// each line up to the closing brace holds quoted image file names
		while(cadena.indexOf("}")==-1){
			cadena=st.nextToken();
			// After splitting on double quotes, the second, fourth and later tokens are taken as
			// file names. The line containing "}" is parsed too, before the loop stops.
			StringTokenizer icon_tok=new StringTokenizer(cadena,"\"");
			while(icon_tok.hasMoreTokens()){
				icon_tok.nextToken();
				if(icon_tok.hasMoreTokens())
					imagenes.add(new ImageIcon(icon_tok.nextToken()));
			}	
		}
			for(int j=0;j<imagenes.size();j++)
				System.out.println(imagenes.get(j).toString());
	}
 	}
}

public Image getImagen(int i){
	// ImageIcon.toString returns the icon's description, which for an icon built from a file name
	// is that name, so the image is loaded again from the same path. i must be between 0 and
	// size-1.
	return new ImageIcon(imagenes.get(i).toString()).getImage();	
}
public Color getTinta(){
	return new Color(tinta[0],tinta[1],tinta[2]);
}
public Color getPapel(){
	return new Color(papel[0],papel[1],papel[2]);
}

}
