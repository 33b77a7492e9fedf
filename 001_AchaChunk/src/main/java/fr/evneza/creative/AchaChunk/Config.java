package fr.evneza.creative.AchaChunk;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class Config {

	private static Map<String,String> param = new LinkedHashMap<String,String>();
	private static String pathDefaut = "joueur.comportementdefaut";		
	private static FileConfiguration cfg = null;
	
	private static AC plugin;
	
	public static Boolean load (AC plg) {
		plugin = plg;
		cfg = plugin.getConfig();
		
	    param.put("CuboMax", "cubomax");
	    param.put("CuboMin", "minicubo");
	    param.put("Langue", "langue");
	    param.put("PrixBase", "prix.argent.base");
	    param.put("Multiplicateur", "prix.argent.multiplicateur");
	    param.put("Perte", "prix.argent.pourcentpertevente");
	    param.put("NbrGratuit","prix.nbrcubogratuit");
	    param.put("UtiliserObjet", "prix.objet.utiliser");
	    param.put("UtiliserArgent", "prix.argent.utiliser");
	    param.put("TypeObjet", "prix.objet.type");
	    param.put("CoutAchaObjet", "prix.objet.nombre.acha");
	    param.put("CoutVenteObjet", "prix.objet.nombre.vente");
		
	    cfg = plugin.getConfig();
	    
	    if (verifMonde(getMondeDefaut()) == false) {
	    	return false;
	    }
	    
	    verifConfigMondesAll();
	    
	    return true;
	}

	/**
	 * Verifier si le numero du greeting existe
	 * @param numero Le numero du greeting 
	 * @return Boolean
	 */
	public static boolean isGreeting(int numero) {
		return cfg.contains(GetPathGreeting(numero));
	}
	
	/**
	 * Retourner le greeting du numero demander
	 * @param numero Le numero du greeting 
	 * @return String
	 */
	public static String getGreeting(int numero) {
		return cfg.getString(GetPathGreeting(numero));
	}
	
	/**
	 * Retourner le greeting par defaut
	 * @return String
	 */
	public static String getDefautGreeting() {
		String pathDefautGreeting = "adm.defaut_greeting";
		if (cfg.contains(pathDefautGreeting)) {
			return cfg.getString(GetPathGreeting(cfg.getInt(pathDefautGreeting)));
		}
		return "** Greeting Non Trouver **";
	}
	
	/**
	 * Fabrication du chemin vers les paramètre pour Monde
	 * @param Monde Le paysage à scruter
	 * @param Nom  selon le tableau param
	 * @return String
	 */
	public static String GetPath(String Monde,String Nom) {
		return "joueur.mondes." + Monde + '.' + param.get(Nom);
	}

	/**
	 * Fabrication du chemin vers les paramètre pour les greetings
	 * @param numero Le numero du greeting
	 * @return String
	 */
	public static String GetPathGreeting(int numero) {
		return "adm.greeting." + numero;
	}
	
	/**
	 * Calcul du prix total d'un terrain avec multiplication 
	 * @param nbrCubo Le nombre de cubo
	 * @param prixCubo Le prix de base
	 * @param multiplicateur Le multiplant en % 
	 * @param perte La perte en % a oter
	 * @return Le prix total en monaie du nombre de cubo
	 */
	public static int getCalculprix(int nbrCubo,int prixCubo,int multiplicateur, int perte){
		if (nbrCubo < 0) {return 0;}
		if (prixCubo < 0) {return 0;}
		if (multiplicateur<0) {multiplicateur=0;}
		if (perte<0 || perte >100) {perte=0;}
		
		//recherche de la multiplication
		double multietcubo = 1+ (double) nbrCubo * multiplicateur / 100;
		int prix = (int) (multietcubo * prixCubo);

		//pourcentperte 
		int pourcentperte = (perte*prix/100);
		
		//le prix 
		return prix - pourcentperte;
	}

	/**
	 * Si le cubo est gratuit ou pas 
	 * @param Monde
	 * @return Boolean
	 */
	public static boolean isGratuit(String Monde) {
		
		//argent
		if (utiliser("Argent",Monde) == true) {
			//si pour l'argent ça a un prix
			if(getPrixBase(Monde)>0 ) {
				return false;
			}
		} 
		
		//objet
		if (utiliser("Objet",Monde) == true) {
			if (getPrixNbrObjetAcha(Monde)>0 || getPrixNbrObjetVente(Monde)>0 ) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Retourner la langue de ce monde
	 * @param Monde Le paysage à scruter
	 * @return lang
	 */
	public static String getLangue(String Monde) {
		return cfg.getString(GetPath(Monde,"Langue"));
	}
	
	
	/**
	 * Retourner le cubo maximum atteignable
	 * @param Monde Le paysage a scruter
	 * @return cuboMax
	 */
	public static int getMaxCubo(String Monde) {
		return cfg.getInt(GetPath(Monde,"CuboMax"));
	}

	/**
	 * Retourner le cubo minimum atteignable
	 * @param Monde Le paysage a scruter
	 * @return cuboMin
	 */
	public static int getMinCubo(String Monde) {
		return cfg.getInt(GetPath(Monde,"CuboMin"));
	}

	/**
	 * Retourner le nombre de cubo gratuit
	 * @param Monde Le paysage a scruter
	 * @return le nombre de cubo gratuit
	 */
	public static int getNbrCuboGratuit(String Monde) {
		return cfg.getInt(GetPath(Monde,"NbrGratuit"));
	}

	/**
	 * Retourner le prix de base
	 * @param Monde Le paysage a scruter
	 * @return le prix de base
	 */
	public static int getPrixBase(String Monde) {
		return cfg.getInt(GetPath(Monde,"PrixBase"));
	}

	/**
	 * Si l objet ou l'argent est oui ou non utiliser
	 * @param quoi 'Objet' ou 'Argent'
	 * @param Monde
	 * @return Si il est a utiliser ou pas 
	 */
	public static boolean utiliser(String quoi,String Monde) {
		return cfg.getBoolean(GetPath(Monde,"Utiliser"+quoi));
	}

	/**
	 * La perte en % sur une vente 
	 * @param Monde Le paysage a scruter
	 * @return le prix en % a ote
	 */
	public static int getPrixPerte(String Monde) {
		return cfg.getInt(GetPath(Monde,"Perte"));
	}
	
	/**
	 * Le multiplicateur d'une Base
	 * @param Monde Le paysage a scruter
	 * @return le multiplicateur en %
	 */
	public static int getPrixMultiplicateur(String Monde) {
		return cfg.getInt(GetPath(Monde,"Multiplicateur"));
	}

	/**
	 * Le prix en argent
	 * @param nbrCubo
	 * @param Monde Le paysage a scruter
	 * @param acha true; vente: false
	 * @return le prix en argent
	 */
	private static int getPrixArgent(int nbrCubo, String Monde, boolean acha) {
		//si l'argent est utiliser 
		if ( cfg.getBoolean(GetPath(Monde, "UtiliserArgent"))  == false ) {
			return 0;
		}
		
		if (acha == true) {
			return Config.getCalculprix(nbrCubo, cfg.getInt(GetPath(Monde,"PrixBase")), cfg.getInt(GetPath(Monde,"Multiplicateur")), 0);
		} else {
			return Config.getCalculprix(nbrCubo, cfg.getInt(GetPath(Monde,"PrixBase")), cfg.getInt(GetPath(Monde,"Multiplicateur")), cfg.getInt(GetPath(Monde,"Perte")));			
		}
	}
	
	/**
	 * Le prix en argent a acheter
	 * @param nbrCubo
	 * @param Monde Le paysage a scruter
	 * @return le prix en argent
	 */
	public static int getPrixArgentAcha(int nbrCubo, String Monde) {
		return getPrixArgent(nbrCubo,Monde,true);
	}

	/**
	 * Le prix en argent a vendre
	 * @param nbrCubo
	 * @param Monde Le paysage a scruter
	 * @return le prix en argent
	 */
	public static int getPrixArgentVente (int nbrCubo, String Monde) {
		return getPrixArgent(nbrCubo, Monde, false);
	}

	/**
	 * L'objet demandé
	 * @param Monde Le paysage a scruter
	 * @return L'objet pour l'achat
	 */
	public static String getPrixObjetType(String Monde) {
		if (cfg.getString(GetPath(Monde,"TypeObjet")) == null)  return "";
		return cfg.getString(GetPath(Monde,"TypeObjet")).toUpperCase();
	}

	/**
	 * Si l objet demandé est correcte
	 * @param Monde Le paysage a scruter
	 * @return Si l'objet existe
	 */
	public static boolean objetExiste(String Monde) {
		Material item = Material.getMaterial(getPrixObjetType(Monde));
		if (item == null) return false;
		
		return true;		
	}
	
	/**
	 * L'objet pour acheter
	 * @param Monde Le paysage a scruter
	 * @return le nbr d'objet a acheter
	 */
	public static int getPrixNbrObjetAcha(String Monde) {
		if ( cfg.getBoolean(GetPath(Monde, "UtiliserObjet"))  == false ) {
			return 0;
		}
		return cfg.getInt(GetPath(Monde,"CoutAchaObjet"));
	}

	/**
	 * L'objet pour vendre
	 * @param Monde Le paysage a scruter
	 * @return le nbr d'objet a vendre
	 */
	public static int getPrixNbrObjetVente(String Monde) {
		if ( cfg.getBoolean(GetPath(Monde, "UtiliserObjet"))  == false ) {
			return 0;
		}
		return cfg.getInt(GetPath(Monde,"CoutVenteObjet"));
	}
	
	/**
	 * Verifier que la configuration du monde est complete
	 * @param nomMonde
	 * @return
	 */
	public static Boolean verifMonde(String nomMonde) {
		boolean succes = true;
		
	    for (Map.Entry<String,String> ensemble : param.entrySet() ) {
			String cle = ensemble.getKey();
			String valeur = ensemble.getValue();
			String path = Config.GetPath(nomMonde, cle);
			if (cfg.contains(path) ==  false ) {
				Aff.ErreurConsole("Configuration casser: '" + valeur + "' non trouver");
				succes =false;
			} 
	    }
	    
	    if (objetExiste(nomMonde) == false) {
			Aff.ErreurConsole("Configuration casser: '" + getPrixObjetType(nomMonde) + "' n'est pas un objet");
			succes = false;
	    }
	    return succes;
	}
	
	/**
	 * Retourner un texte en francais du cubo maximum
	 * @param monde
	 * @return
	 */
	public static String getTxtMaxCubo(String monde) {
		if (verifMonde(monde)==false) {
			return "Erreur";
		}
			
		int NbrCuboMax = getMaxCubo(monde);
		if ( NbrCuboMax >= 1) {
			return  NbrCuboMax + "";
		} else if (NbrCuboMax == 0) {
			return "Zéro. nada!";
		} else {
			return "[illimitée]";
		}
	}
	
	/**
	 * Retourner un texte en francais du cubo minimal
	 * @param monde
	 * @return
	 */
	public static String getTxtMinCubo(String monde) {
		if (verifMonde(monde)==false) {
			return "Erreur";
		}
			
		int NbrCuboMin = getMinCubo(monde);
		if ( NbrCuboMin >= 1) {
			return  NbrCuboMin + "";
		} else if (NbrCuboMin == 0) {
			return "Aucun minimum";
		} else {
			return "Aucune vente possible";
		}
	}
	
	/**
	 * Retourner un texte en francais du nombre de cubo gratuit
	 * @param monde
	 * @return
	 */
	public static String getTxtCuboCadeau(String monde) {
		if (verifMonde(monde)==false) {
			return "Erreur";
		}

		int NbrCuboMin = getNbrCuboGratuit(monde);
		if ( NbrCuboMin >= 1) {
			return  NbrCuboMin + "";
		} else {
			return "Aucun gratuit, l'argent, c'est l'argent";
		}
	}

	/**
	 * Retourner le monde par defaut
	 * @return
	 */
	public static String getMondeDefaut() {
		return cfg.getString(Config.pathDefaut);
	}

	/**
	 * Verification de tous les mondes, non implementee: retourne toujours false
	 * @return
	 */
	@SuppressWarnings("unused")
	public static boolean verifConfigMondesAll() {
		String monde  = getMondeDefaut();
		if (monde.contains("e")) {};
		return false;
	}

	
	
}
