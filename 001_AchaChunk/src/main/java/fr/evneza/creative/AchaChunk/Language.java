/*
 * Loads the message texts for one world's language from a YAML file under ./plugins/AchaChunk, and
 * hands them out by key. If no file exists, it first writes a French default file. The constructor
 * resolves the language name through Config.getLangue, creates the file if needed, loads it and
 * sets the ready flag through verifConfig; getMessage only answers normally once that flag is set.
 * Keys asked for but absent from the file are recorded by logLanguage in a companion .manque file,
 * so the entries still to translate can be seen. One instance stays bound to one file for its
 * whole life.
 */
package fr.evneza.creative.AchaChunk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Instances are built from a world name; two worlds sharing a language each get their own instance
 * reading the same file.
 */
public class Language {
   /**
    * Set once verifConfig sees a loaded configuration and never reset; getMessage refuses to look
    * up any key while it is false.
    */
   private boolean ConfOk = false;
   /**
    * Messages parsed from FichierLangue; stays null until the constructor loads the file.
    */
   private YamlConfiguration config = null;
   /**
    * Language name returned by Config for the world, used both as the file name and inside the
    * error texts.
    */
   private String Langue;
   /**
    * Relative path, so it is resolved against the process working directory: a language named en
    * gives ./plugins/AchaChunk/en.yml.
    */
   private String PathLangue;
   /**
    * Also the base for the missing-key log, which appends .manque to this path.
    */
   private File FichierLangue;
   /**
    * Steps run in a fixed order: the file must exist before loadConfiguration reads it, and
    * verifConfig must follow the load, or ConfOk stays false and every getMessage call returns the
    * configuration error text.
    */
   public Language(String monde) {
      // The world name matters only through Config.getLangue, which decides which file is used.
      this.Langue = Config.getLangue(monde);
      this.PathLangue = "./plugins/AchaChunk/" + this.Langue + ".yml";
      this.FichierLangue = new File(this.PathLangue);
      // Only a missing file is created; an existing file, even an incomplete one, is kept as it
      // is, so default keys added later never reach it and show up instead as missing entries.
      if (this.FichierLangue == null || !this.FichierLangue.exists()) {
         // Whatever the configured language, the content written is the French default text.
         if (!this.creerConfigLang()) {
            // A failure is only reported; construction continues and the load below still runs on
            // the absent file.
            Aff.ErreurConsole("le fichier de configuration " + this.Langue + " n'est pas créer");
         }
      }
      // The object returned here is what verifConfig inspects next.
      this.config = YamlConfiguration.loadConfiguration(this.FichierLangue);
      this.verifConfig();
   }
   /**
    * Overwrites FichierLangue with the French defaults and reports success as a boolean instead of
    * throwing. FileWriter does not create folders, so if ./plugins/AchaChunk is missing the open
    * fails, the stack trace is printed and false is returned.
    */
   public boolean creerConfigLang() {
      try {
         BufferedWriter writer = new BufferedWriter(new FileWriter(this.FichierLangue));
         writer.write(getDefautContenuLangueFr());
         writer.close();
         Aff.InfoConsole("le fichier de langue à été créer.");
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      }
      
   }
   /**
    * Only marks the instance ready when a configuration object exists; it never checks that any
    * key is present, so a file with no entries still counts as ready.
    */
   public void verifConfig() {
      // loadConfiguration returns an object rather than null, so in the constructor's flow this
      // test passes right after the load.
      if (this.config != null) {
         this.ConfOk = true;
      }
   }
   /**
    * Returns the text for a key, or an error string in its place, so callers get something
    * printable rather than an exception. The checks run in order: readiness first, then presence
    * of the key, then placeholder handling.
    */
   public String getMessage(String mot) {
      if (!this.ConfOk()) {
         // The language name in this text tells which file was expected.
         return "ERREUR Language: configuration de cette langue (" + this.Langue + ") non trouver";
      }
      // A miss is written to the .manque file before the error text is returned, so each lookup of
      // a missing key costs a file load and possibly a save.
      if (!this.config.contains(mot)) {
         this.logLanguage(mot);
         // The key is echoed back so the missing entry can be identified from where the text is
         // shown.
         return "ERREUR Language: mot '" + mot + "' non résolue";
      }
      String message = this.config.getString(mot);
      // String.matches needs the whole value to fit the pattern: a value that is only a
      // placeholder, such as %pseudo;, goes to Aff.array_text, while "-- Chez %pseudo; --" is
      // returned as stored. Names longer than 20 characters, or containing other symbols, never
      // match.
      if (message.matches("%[a-zA-Z0-9_]{1,20};")) {
         message = Aff.array_text(message);
      }
      return message;
   }
   /**
    * Boxed accessor for the readiness flag; it shares its name with the field.
    */
   public Boolean ConfOk() {
      return this.ConfOk;
   }
   /**
    * Builds the YAML written into a new language file. The keys here are the ones getMessage looks
    * up, and, per the text's own header, a leading I, E or R marks the kind of message.
    */
   public String getDefautContenuLangueFr() {
      // Values wrapped over several lines inside double quotes, as in Itxtnbrcubo and Einfotrop,
      // are folded by YAML into one line, with a space where each break was. Placeholders such as
      // %prixacha; stay literal text in the file.
      return "# # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #\n" + 
              "#\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t#\n" + 
              "#\t\t\t\t\tAchaChunk - Créer par Zorglub42\t\t\t\t\t\t\t#\n" + 
              "#\t\t\tconfiguration langue des textes, et traduction\t\t\t\t\t#\n" + 
              "#\t\tles mots entre [] designe la valeur assossier dans cette config\t\t#\n" + 
              "#\t\tvous pouvez utilisez les variable a tout moment dans les texts\t\t#\n" + 
              "#\t\t\tles variables existantes son disponible sur le site\t\t\t\t#\n" + 
              "#\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t#\n" + 
              "# # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #\n" + 
              "\n" + 
              "#\tMESSAGES\n" + 
              "#\tLa \"Totalitée\" du plugin peut etre traduit ici, sauf l'aide (/cubo, /cubo aide)\n" + 
              "\n" + 
              "# message d'accueuil quand le joueur rejoin le serveur\n" + 
              "bienvenue: \"Bienvenue %pseudo;, utilise /AchaChunk pour acheter un cubo\"\n" + 
              "\n" + 
              "# message d'entré de terrain si il a été acheter par un joueur avec la commande \"/cubo acheter\"\n" + 
              "greeting: \"-- Chez %pseudo; --\"\n" + 
              "\n" + 
              "# prefix devans le pseudo dans la liste d'ami (/cubo ami voir)\n" + 
              "# le bon prefix est contenu dans %prefixlist; pour l'utiliser avec les messages\n" + 
              "# si le joueur est connecter\n" + 
              "prefixco: \"*\"\n" + 
              "# si le joueur est deconecter\n" + 
              "prefixdeco: \"-\"\n" + 
              "SimboleMonaie: $\n" + 
              "\n" + 
              "#-------------------------------#\n" + 
              "#\t\t\tInfos\t\t\t\t#\n" + 
              "#\tsi le nom commence par:\t\t#\n" + 
              "#\tI: le message sera \"or\".\t#\n" + 
              "#\tE: le message sera \"rouge\"\t#\n" + 
              "#\tR: le message sera \"vert\"\t#\n" + 
              "#\tentre parenthèse \"()\",\t\t#\n" + 
              "#\tindique la section, apres\t#\n" + 
              "# la commande /achachunk\t\t#\n" + 
              "#-------------------------------#\n" + 
              " \n" + 
              "# Iacha: informe le joueur sur le prix de son cubo, (prix)\n" + 
              "Iacha: \"ce cubo te couteras %prixacha;\"\n" + 
              "\n" + 
              "# Iachetteavant: si [joueur.premiervendable] est a \"false\", (acheter)\n" + 
              "# dit au joueur d'acheter un autre terrain avant de pouvoir le vendre\n" + 
              "Iachetteavant: \"pour vendre ce terrain, achette en un autre avant!\"\n" + 
              "\n" + 
              "# Iadminfoactionproteger: information proteger un terrain, (adm)\n" + 
              "Iadminfoactionproteger: \"action effectuer: protection d'un terrain.\"\n" + 
              "\n" + 
              "# Iadminfoactionliberer: information liberer un terrain, (adm)\n" + 
              "Iadminfoactionliberer: \"action effectuer: liberation d'un terrain.\"\n" + 
              "\n" + 
              "# Iadmmessageset: informe le joueur OP le changement du message d'accueuil du terrain\n" + 
              "# Attention, AchaChunk met le nom du terrain après, mettez un espace a la fin :P\n" + 
              "Iadmmessageset: \"action: insersion du greeting: \"\n" + 
              "\n" + 
              "# Iamiaidetxt: mini aide si la personne met autre chose que attendu, (ami)\n" + 
              "Iamiaidetxt: \"(plus|voir|moins) gere ses amis dans cette cubo\"\n" + 
              "\n" + 
              "# Iamiajoutinfo: informe de l'ajout d'un ami dans sont terrain, (ami->plus)\n" + 
              "Iamiajoutinfo: \"Action dans ce Terrain: ajout de %pseudoami;\"\n" + 
              "\n" + 
              "# Iamieleverinfo: informe de la suppression d'un ami dans sont terrain, (ami->moins)\n" + 
              "Iamieleverinfo: \"Action dans ce Terrain: supression de %pseudoami;\"\n" + 
              "\n" + 
              "# Iamimenulistedebut: entête pour la liste des amis, (ami->voir)\n" + 
              "Iamimenulistedebut: \"** ---- Mes Amis sur ce Terrain: ---- **\"\n" + 
              "\n" + 
              "# Iamimenulistefin: fin de la page pour la liste des ami, (ami->voir)\n" + 
              "Iamimenulistefin: \"** ---- End ---- ** utilise '/cubo amis plus <pseudo>' pour ajouter utilise '/cubo amis moins <pseudo>' pour enlever\"\n" + 
              "\n" + 
              "# Iconfirmedebit: informe le joueur le montant de ce qu'AchaChunk vien de lui prélever, (acheter)\n" + 
              "Iconfirmedebit: \"tu a été débiter de %prixacha;\"\n" + 
              "\n" + 
              "# Icout: informe le joueur le prix du terrain, si celui ci est libre, (prix)\n" + 
              "Icout: \"ce terrain coute %prixachat;\"\n" + 
              "\n" + 
              "# Iinfosipris: informe le joueur que le terrain est pris et ne peut etre acheter (prix)\n" + 
              "Iinfosipris: \"éloigne toi un peut pour sortir de chez cette personne\"\n" + 
              "\n" + 
              "# Iinfotrop: explique au joueur que faire car il a ateint le nombre de cubo maximum (prix,acheter)\n" + 
              "Iinfotrop: \"si tu en veux plus, demande au staff\"\n" + 
              "\n" + 
              "# Iinfopremiercubo: si [joueur.premiervendable] est a \"false\", (prix)\n" + 
              "# informe le joueur que c'est sont premier cubo.\n" + 
              "Iinfopremiercubo: \"Attention, tu n'a pas encore de terrain\"\n" + 
              "\n" + 
              "# Ierreurpremiercubo: si [joueur.premiervendable] est a \"false\", (acheter)\n" + 
              "# dit au joueur d'aller acheter un autre terrain avant de pouvoir le vendre\n" + 
              "Ierreurcubomini: \"mais si vraiment ce terrain ne te plais plus, achette en (un/d') autre, et revient ici pour faire /cubo vendre\"\n" + 
              "\n" + 
              "# Ilisteamiszero: si aucun ami n'est ajouter dans la cubo (ami->voir)\n" + 
              "Ilisteamiszero: \"aucun amis n'est ajouter à ce terrain\"\n" + 
              "\n" + 
              "# Inbrcuboacha: dit au joueur combient il a de terrain maintenant (acheter)\n" + 
              "Inbrcuboacha: \"tu possède maintenant %nbrcuboacha;/%nbrcubomax; Terrains\"\n" + 
              "\n" + 
              "# Imsgamiajout: informe l'AMI qu'il a été ajouter sur un terrain (ami->plus)\n" + 
              "Imsgamiajout: \"tu a été ajouter à un terrain de %pseudo; le chunk de ce terrain est: [%monde;] X:%chunkX;, Z:%chunkZ;\"\n" + 
              "\n" + 
              "# Imsgamiaenlever: informe l'AMI qu'il a été enlever d'un terrain (ami->moins)\n" + 
              "Imsgamiaenlever: \"tu a été enlever d'un terrain\"\n" + 
              "\n" + 
              "# Ipremiercubogratosa: information si le terrain acheter est gratuit (acheter)\n" + 
              "Ipremiercubogratosa: \"ce premier terrain est offert!\"\n" + 
              "\n" + 
              "# Ipremiercubogratosv:si [joueur.premiervendable] est a \"true\", (vendre)\n" + 
              "# information si le terrain vendu été gratuit\n" + 
              "Ipremiercubogratosv: \"ce premier terrain etait offert!\"\n" + 
              "\n" + 
              "# Isdf: message si le joueur n'a pas encore de terrain (liste)\n" + 
              "Isdf: \"tu n'a encore acheter aucun terrain, tu es encore SDF :P\"\n" + 
              "\n" + 
              "# Iterrainnewlibre: dit au joueur le nombre de terrain restant (cubo vendre)\n" + 
              "Iterrainnewlibre: \"ce Terrain est a nouveau libre maintenant nombre de Terrain a toi: %nbrcubovente;/%nbrcubomax;\"\n" + 
              "\n" + 
              "# Itxtnbrcubo: informe le joueur sur le nombre de terrain (liste)\n" + 
              "# message pour amenez la liste des terrain du joueur\n" + 
              "Itxtnbrcubo: \"tu possède %nbrcubo;/%nbrcubomax; Terrains\n" + 
              "prix de vente: %prixvente;\n" + 
              "prix acha: %prixacha;\n" + 
              "liste des terrains\"\n" + 
              "\n" + 
              "# Ivente: informe le joueur sur le prix de la vente de sont terrain (prix)\n" + 
              "Ivente: \"la vente de ce terrain te rapporteras %prixvente;\"\n" + 
              "\n" + 
              "# Eadmquoi: informe un joueur OP qu'il a oublier de préciser (adm)\n" + 
              "# quoi faire en administration\n" + 
              "Eadmquoi: \"il manque quoi, '/cubo adm <quoi>'\"\n" + 
              " \n" + 
              "# Eadmchunkdejaproteger: informe un joueur OP qu'il essaie de (adm->proteger)\n" + 
              "# proteger un terrain qui l'est déjas\n" + 
              "Eadmchunkdejaproteger: \"terrain dejas proteger\"\n" + 
              " \n" + 
              "# Eadmchunkdejalibre: informe un joueur OP qu'il essaie de (adm->liberer)\n" + 
              "# liberer un espace qui n'est pas un terrain\n" + 
              "Eadmchunkdejalibre: \"terrain déjas libre\"\n" + 
              " \n" + 
              "# Eadmcommandenonexistant: petit memo si le <quoi> est eroner (adm)\n" + 
              "# seulement a un joueur OP\n" + 
              "Eadmcommandenonexistant: \"/cubo adm [proteger|liberer|message]\"\n" + 
              "\n" + 
              "# Eadmmessagenonexistant: le joueur OP essaie de metre un numero (adm->message)\n" + 
              "# qui n'est pas en configuration\n" + 
              "Eadmmessagenonexistant: \"ce numero de message n'existe pas en configuration\"\n" + 
              "\n" + 
              "# Eadmregionnonexistant: informe le joueur OP qu'il essaie (adm->message)\n" + 
              "# de metre un message a un endroit qui n'est pas une région\n" + 
              "Eadmregionnonexistant: \"ce n'est pas une région ici\"\n" + 
              "\n" + 
              "# Eamiajouterencore: erreur lier a l'ajout d'un pseudo déjas mis en amis (ami->plus)\n" + 
              "Eamiajouterencore: \"pourquoi l'ajouter une seconde foix de suite?\"\n" + 
              "\n" + 
              "# Eamiegocentrique: le joueur essaie de se metre lui même en ami dans sa cubo\n" + 
              "Eamiegocentrique: \"tu te considère comme ton amis?\"\n" + 
              "\n" + 
              "# Eamienleverencore: erreur lier au fait de retirer un ami qui ne l'est pas (ami->moins)\n" + 
              "Eamienleverencore: \"pourquoi vouloir enlever un amis qui ne l'est pas?\"\n" + 
              "\n" + 
              "# Eaminonco: message d'erreur si le joueur ami n'est pas connecter ou le pseudo éroner (ami->plus, ami->moins)\n" + 
              "Eaminonco: \"Oups, tu a du faire une faute de frappe ou alors %pseudoami; n'est pas connecter, patience.\"\n" + 
              "\n" + 
              "# Eamipseudooublier: si le joueur oublie de préciser le pseudo de l'ami (ami->plus, ami->moins)\n" + 
              "Eamipseudooublier: \"selectionnez un pseudo\"\n" + 
              "\n" + 
              "# Eamisterrainlibre: si le joueur essaie ses amis dans un terrain libre (ami->voir, ami->plus, ami->moins)\n" + 
              "Eamisterrainlibre: \"ce n'est pas un terrain acheter ici...\"\n" + 
              "\n" + 
              "# Eamisterrainautrejoueur:si le joueur essaie ses amis (ami->voir, ami->plus, ami->moins)\n" + 
              "# dans le terrain d'un autre.\n" + 
              "Eamisterrainautrejoueur: \"tu veux géré les amis d'un Terrain qui n'est pas a toi?\"\n" + 
              "\n" + 
              "# Eatoi: dit au joueur qu'il est sur sont terrain (prix)\n" + 
              "Eatoi: \"ce cubo est dejas à toi\"\n" + 
              "\n" + 
              "# Edejaspris: dit au joueur que le terrain est déjas pris\n" + 
              "Edejaspris: \"ce cubo appartien a %proprio;\"\n" + 
              " \n" + 
              "# Eerreurpremiercubo: si le joueur a moins de cubo acheter que de vendable, (vendre)\n" + 
              "# informe que le terrain n'est pas vendable\n" + 
              "Eerreurcubomini: \"vente impossible, tu n'auras plus de chez toi sinon\"\n" + 
              "\n" + 
              "# Egreetinginexistant: si le joueur OP oublie le numero du message (adm->message)\n" + 
              "# message d'entré de terrain\n" + 
              "Egreetinginexistant: \"ce numero de message n'a pas ete trouver\"\n" + 
              "\n" + 
              "# Einfotrop: si [joueur.premiervendable] est a \"false\", (prix)\n" + 
              "# prévient le joueur qu'il devrais ne pas acheter le terrain sans refléchir\n" + 
              "# car il n'a pas dépasser le nombre minimum\n" + 
              "Einfotrop: \"choisi bien l'endroit de cubo, tu ne pouras pas le vendre avant d'avoir acheter le minimum de\n %nbrcubomin; cubo\"\n" + 
              "\n" + 
              "\n" + 
              "# Emetobjetmain: previen le joueur qu'il n'a pas le bon objet pour acheter (acheter)\n" + 
              "Emetobjetmain: \"et si tu mettez le bonne objet dans ta main?\"\n" + 
              "\n" + 
              "# Enbrobjetmaininsuffisant: si le nombre d'objet n'est pas suffisant\n" + 
              "Enbrobjetmaininsuffisant: \"et si tu en prenez plus en main d'abord?\"\n" + 
              "# EnonOP: previen le joueur NON OP qu'il doit l'etre pour effectuer ces actions (adm)\n" + 
              "EnonOP: \"cette partie est réserver à un membre du staff OP\"\n" + 
              "\n" + 
              "# Epasatoi: erreur si le joueur essaie de vendre le terrain d'autrui\n" + 
              "Epasatoi: \"tu essaie de vendre un terrain qui n'est pas à toi tu sais?\"\n" + 
              "\n" + 
              "# Epaslesmoyens: prévient le joueur que le terrain est trop chère pour ses fonds (prix)\n" + 
              "Epaslesmoyens: \"mais je crois que tu vas devoir economiser encore.\"\n" + 
              "\n" + 
              "# Epris: informe le joueur que le terrain est a autrui (acheter)\n" + 
              "Epris: \"terrain déjas pris\"\n" + 
              "\n" + 
              "# Elibre: informe le joueur que la zone n'est pas un terrain (vendre)\n" + 
              "Elibre: \"terrain déjas libre\"\n" + 
              "\n" + 
              "# Evideobjetmain: si l'objet en main ne corespond pas, ou si il y en as trop\n" + 
              "Evideobjetmain: \"vide ta main stp pour reçevoir l'objet de la vente\"\n" + 
              "\n" + 
              "# Etropcubo: si [joueur.cubomax] est definie autre que -1, (prix)\n" + 
              "# informe le joueur qu'il ne peut pas acheter plus de terrain\n" + 
              "Etropcubo: \"tu as acheter suffisement de terrain\"\n" + 
              "\n" + 
              "# Etxtnonfinie: message prévenant qu'une fonctionnalitée d'AchaChunk\n" + 
              "# n'est pas finit, mais le sera sous peut\n" + 
              "Etxtnonfinie: \"je suis navré, mais cette partie est encore indiponible\"\n" + 
              " \n" + 
              "# Ractionsucces: message d'enregistrement avec succes (ami->plus,ami->moins,adm->*)\n" + 
              "Ractionsucces: \"Action reussie\"\n" + 
              "\n" + 
              "# Ramilisteformat: format d'affichage de la liste d'ami (ami->voir)\n" + 
              "Ramilisteformat: \" %prefixlist; %pseudoamiliste;\"\n" + 
              "\n" + 
              "# Rconfirmeacha: informe le fait que le terrain a bien été acheter (acheter)\n" + 
              "Rconfirmeacha: \"ce Terrain t'appartient desormais!\"\n" + 
              "\n" + 
              "# Rconfirmevente: informe le fait que le terrain a bien été vendu (vendre)\n" + 
              "Rconfirmevente: \"tu as bien reçu la somme de %prixvente;\"\n" + 
              "\n" + 
              "# Rcmdacha: informe le joueur qu'il peut acheter le terrain (prix)\n" + 
              "Rcmdacha: \"fait '/cubo acheter' si ce terrain te plais\"\n" + 
              " \n" + 
              "# Rcmdvendre: informe le joueur qu'il peut revendre le terrain (prix)\n" + 
              "Rcmdvendre: \"fait '/cubo vendre' si ce terrain ne te plais plus\"\n" + 
              "\n" + 
              "# Eexeptioninfomessage: en cas d'erreur interne grave, ce message apparait suivi\n" + 
              "# du code de l'erreur\n" + 
              "# PENSEZ A ME TRANSMETRE CES MESSAGE POUR POUVOIR CORRIGER LE BUG.\n" + 
              "Eexeptioninfomessage: \"erreur: contactez un membre du staff pour signaler l'erreur, code: \"";
   }
   /**
    * Records a missing key under ItemManque in the language file's .manque companion, creating
    * that file with an explanatory header the first time. For a language named en, this is
    * ./plugins/AchaChunk/en.yml.manque.
    */
   public void logLanguage(String quoi) {
      try {
         // Concatenating a File with a String uses its path text, so the suffix lands after .yml.
         String FichierLangueManque = this.FichierLangue + ".manque";
         File FileManque = new File(FichierLangueManque);
         // The header is written only while the file does not exist yet; later calls only add
         // keys.
         if (FileManque == null || !FileManque.exists()) {
            BufferedWriter writer = new BufferedWriter(new FileWriter(FichierLangueManque));
            writer.write("# ici sont placer les défaut de traduction\n# si vous n'avez pas enlever de racine dans le fichier de langue,\n# vous devez, afin d'améliorer le plugin,\n# de donner le fichier tel quel au créateur du plugin\n# utiliser \"/cubo aide\", derniere page,\n# pour avoir le mail.");
            writer.close();
            FileManque = new File(FichierLangueManque);
         }
         // The file is reloaded on every call, so entries written by earlier calls are kept when
         // it is saved again.
         YamlConfiguration configErr = YamlConfiguration.loadConfiguration(FileManque);
         String pathErr = "ItemManque." + quoi;
         // Each key is stored once; repeated lookups of the same missing key leave the file
         // unchanged. Dots in the key act as path separators, so a.b is saved nested under
         // ItemManque.a.
         if (!configErr.contains(pathErr)) {
            // The key is also stored as its own value, so the entry shows exactly which key was
            // requested.
            configErr.set(pathErr, quoi);
            configErr.save(FileManque);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
