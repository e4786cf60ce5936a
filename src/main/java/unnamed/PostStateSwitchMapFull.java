package unnamed;

import com.dralavia.repost.data.database.model.PostState;

public final class PostStateSwitchMapFull
{
  /**
   * Indexed by PostState ordinal, with the five listed states given cases 1–5. The listing order
   * sets the case numbers; any state not listed keeps 0.
   */
  public static final int[] $SwitchMap$com$dralavia$repost$data$database$model$PostState = new int[PostState.values().length];

  static
  {
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.DONE.ordinal()] = 1;
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.DOWNLOADING_MEDIA.ordinal()] = 2;
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.DOWNLOADED_INFO.ordinal()] = 3;
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.DOWNLOADING.ordinal()] = 4;
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.NOT_DOWNLOADED.ordinal()] = 5;
  }
}
