package cn.uc.gamesdk.info;

/** Stand-in for the game SDK's game parameters, not the real SDK. */
public class GameParamInfo {
    public int cpId, gameId, serverId;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
