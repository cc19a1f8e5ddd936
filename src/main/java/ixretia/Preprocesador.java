package ixretia;

import java.util.StringTokenizer;

public class Preprocesador
{
	String retorno;
	
	public Preprocesador(String fuente)
	{
		StringTokenizer fuente_tok = new StringTokenizer (fuente, "\n", true);
		retorno = new String("");
		
		while (fuente_tok.hasMoreTokens()!=false)
		{
			String codigo = fuente_tok.nextToken();
			if (codigo.indexOf("//")==-1 && codigo.indexOf("/*")==-1)
				retorno += codigo;
			else
			{
				if (codigo.indexOf("//")!= -1 && (codigo.indexOf("/*")==-1 || codigo.indexOf("//")<codigo.indexOf("/*")))
					retorno += codigo.substring(0,codigo.indexOf("//")) + "\n"; 
				else if (codigo.indexOf("/*")!= -1)
				{
					
					if (codigo.indexOf("*/")!= -1)
						retorno += codigo.substring(0,codigo.indexOf("/*")) + codigo.substring(codigo.indexOf("*/") + 2) + "\n";
					else 
					{
						retorno += codigo.substring(0,codigo.indexOf("/*")) + "\n";
						while (codigo.indexOf("*/")==-1 )
							codigo = fuente_tok.nextToken();
						
						//lo que sigue al cierre del comentario
						retorno += codigo.substring(codigo.indexOf("*/") + 2,codigo.length());
					}
						
				}
			}
		
		}
	}
	
	public String getRetorno()
	{
		return retorno;
	}

}
