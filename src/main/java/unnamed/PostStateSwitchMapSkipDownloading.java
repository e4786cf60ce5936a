package unnamed;

import com.dralavia.repost.data.database.model.PostState;

public final class PostStateSwitchMapSkipDownloading
{
  /**
   * Indexed by PostState ordinal. DOWNLOADING and DOWNLOADING_MEDIA are not listed and keep 0,
   * which matches none of the cases 1–3.
   */
  public static final int[] $SwitchMap$com$dralavia$repost$data$database$model$PostState = new int[PostState.values().length];

  static
  {
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.DONE.ordinal()] = 1;
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.NOT_DOWNLOADED.ordinal()] = 2;
    $SwitchMap$com$dralavia$repost$data$database$model$PostState[PostState.DOWNLOADED_INFO.ordinal()] = 3;
  }
}
