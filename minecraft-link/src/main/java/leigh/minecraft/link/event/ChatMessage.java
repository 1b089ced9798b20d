/*
 * Holds one chat message with its sender's UUID and name. getAsEO turns it into a chat-message
 * element EO through the schema DAO, setting the source id, source name and message text.
 */
package leigh.minecraft.link.event;

import java.util.UUID;

import leigh.eo.EO;
import leigh.minecraft.link.sdk.schema.v1.ChatMessageElementDAO;

public class ChatMessage
{
    private final UUID playerId;
    private final String playerName;
    private String message;


    public ChatMessage(UUID playerId, String playerName, String message) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.message = message;
    }


    public EO getAsEO() {
        EO msg = ChatMessageElementDAO.create();
        ChatMessageElementDAO.setSrcId(msg, playerId);
        ChatMessageElementDAO.setSrcName(msg, playerName);
        ChatMessageElementDAO.setMsg(msg, message);
        return msg;
    }
}
