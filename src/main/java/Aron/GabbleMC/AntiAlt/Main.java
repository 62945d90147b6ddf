/*
 * Bans players by the IP address last recorded for their name. On each join, onJoin checks the
 * player's address against the "Banned" string list in the config, then stores it under
 * "Players.<name>". The aaban and aaunban commands look up that stored address and add it to or
 * remove it from "Banned", saving the config after each change. A name can only be banned or
 * unbanned after it has joined at least once.
 */
package Aron.GabbleMC.AntiAlt;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public void onEnable() {
	    // Registering this instance as the listener is what makes onJoin run; saveDefaultConfig
	    // writes the bundled config only when no config file exists yet.
	    getServer().getPluginManager().registerEvents(this, this);
        saveDefaultConfig();
	}
	
	  @Override
	  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	    // Player senders need the "AntiAlt" permission, and a ban also kicks the target if they
	    // are online. Any other sender, such as the console, runs the same ban and unban steps
	    // without the permission check or the kick.
	    if(sender instanceof Player){
	    Player p = (Player) sender;
	    if(p.hasPermission("AntiAlt")){
	       if(label.equalsIgnoreCase("aaban")){
	         if(args.length == 1){
	           ConfigurationSection all = getConfig().getConfigurationSection("Players");
	           // A key under "Players" exists only after onJoin has recorded that name, so names
	           // that never joined are refused here.
	           if(all.contains(args[0])){
	             String ip = getConfig().getString("Players." + args[0]);
	             ArrayList<String> list = (ArrayList<String>) getConfig().getStringList("Banned");
	             // Duplicate addresses are refused, so each address appears once in the list. Two
	             // names that joined from the same address share one entry, so banning the second
	             // one reports that the address is already banned.
	             if(!list.contains(ip)){
	               list.add(ip);
	               getConfig().set("Banned", list);
	               this.saveConfig();
	               p.sendMessage(ChatColor.GREEN + "That player has been banned.");
	               if(Bukkit.getPlayer(args[0]) != null){
	            	   Bukkit.getPlayer(args[0]).kickPlayer(ChatColor.RED + "You have been banned for alting.");
	               }
	             }else{
	               p.sendMessage(ChatColor.RED + "This ip is already banned.");
	             }
	           }else{
	             p.sendMessage(ChatColor.RED + "This player has never joined.");
	           }
	         }else{
	           p.sendMessage(ChatColor.RED + "Error, Incorrect usage.");
	         }
	       }
	       if(label.equalsIgnoreCase("aaunban")){
	         if(args.length == 1){
	           ArrayList<String> banned = (ArrayList<String>) getConfig().getStringList("Banned");
	           ConfigurationSection all = getConfig().getConfigurationSection("Players");
	           if(all.contains(args[0])){
	             // The name's stored address is removed if it is in the list. The config is saved
	             // and success is reported whenever the name is known.
	             banned.remove(getConfig().getString("Players." + args[0]));
	             getConfig().set("Banned", banned);
	             this.saveConfig();
	             p.sendMessage(ChatColor.GREEN + "That player has been unbanned.");
	           }else{
	             p.sendMessage(ChatColor.RED + "This ip is not banned.");
	           }
	         }else{
	           p.sendMessage(ChatColor.RED + "Error, Incorrect usage.");
	         }
	       }
	     }else{
	       p.sendMessage(ChatColor.RED + "No permission");
	     }
	    }else{
	    	// Console and other non-player senders reach this branch.
	    	if(label.equalsIgnoreCase("aaban")){
		         if(args.length == 1){
		           ConfigurationSection all = getConfig().getConfigurationSection("Players");
		           if(all.contains(args[0])){
		             String ip = getConfig().getString("Players." + args[0]);
		             ArrayList<String> list = (ArrayList<String>) getConfig().getStringList("Banned");
		             if(!list.contains(ip)){
		               list.add(ip);
		               getConfig().set("Banned", list);
		               this.saveConfig();
		               sender.sendMessage(ChatColor.GREEN + "That player has been banned.");
		             }else{
		               sender.sendMessage(ChatColor.RED + "This ip is already banned.");
		             }
		           }else{
		             sender.sendMessage(ChatColor.RED + "This player has never joined.");
		           }
		         }else{
		           sender.sendMessage(ChatColor.RED + "Error, Incorrect usage.");
		         }
		       }
		       if(label.equalsIgnoreCase("aaunban")){
		         if(args.length == 1){
		           ArrayList<String> banned = (ArrayList<String>) getConfig().getStringList("Banned");
		           ConfigurationSection all = getConfig().getConfigurationSection("Players");
		           if(all.contains(args[0])){
		             banned.remove(getConfig().getString("Players." + args[0]));
		             getConfig().set("Banned", banned);
		             this.saveConfig();
		             sender.sendMessage(ChatColor.GREEN + "That player has been unbanned.");
		           }else{
		             sender.sendMessage(ChatColor.RED + "This ip is not banned.");
		           }
		         }else{
		           sender.sendMessage(ChatColor.RED + "Error, Incorrect usage.");
		         }
		       }
	    }
	    // Returning true in every case stops Bukkit from printing the command's usage message.
	    return true;
	  }

	  @EventHandler                 
	  public void onJoin(PlayerJoinEvent e){
	    
	    Player p = e.getPlayer();
	    // InetAddress.toString gives a host-name part, then a slash, then the literal address.
	    // Bans are stored and compared in this exact string form.
	    String ip = p.getAddress().getAddress().toString();
	    if(getConfig().getStringList("Banned").contains(ip)){
	      p.kickPlayer(ChatColor.RED + "You have been banned for alting.");
	    }
	    // The record is written after the ban check, even for a kicked player, and each join
	    // overwrites the address stored for that name.
	    getConfig().set("Players." + p.getName(), p.getAddress().getAddress().toString());
	    this.saveConfig();
	    
	  }


}
