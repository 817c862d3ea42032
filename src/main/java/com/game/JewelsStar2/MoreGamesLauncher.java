/*
 * Runnable posted by GameCore.showMoreGames that starts the MoreGames activity, hides the ads and
 * sets GameCore.moreGamesOpened so that GameCore.f() shows them again later.
 */
package com.game.JewelsStar2;

import android.app.Activity;
import android.content.Intent;

import com.MoreGames.API.MoreGames;

class MoreGamesLauncher
  implements Runnable
{
  @Override
  public void run()
  {
    Activity activity = (Activity)com.rabbit.gbd.c_2.a;
    activity.startActivity(new Intent(activity, MoreGames.class));
    GameCore.adManager.hide();
    GameCore.moreGamesOpened = true;
  }
}
