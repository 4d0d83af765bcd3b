/*
 * Holds one script's run state for a game object: the program counter, five script variables and
 * the block nesting records. runOnce steps through commands until one returns true, which ends the
 * frame, and the next call resumes after that command. Brace commands call blockStart and blockEnd
 * to record and repeat blocks. A command can call skipNextBlock to make runOnce pass over the
 * following block.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;

public class ScriptHolder{
    /**
     * Depth limit, since blockStartsPC and blockStartsTimer are indexed by block depth.
     */
    public static final int MAX_BLOCK_NESTLING = 10;
    public static GameObject empty;
    public Script script;
    public int programCounter;
    public int blockStartsPC[];
    public int blockStartsTimer[];
    public int lastLoopTimeInit;
    
    /**
     * Slot 0 holds the live block depth, and each skipNextBlock pushes a copy into the next slot,
     * so at most three skips can nest.
     */
    private int backToCurrentNestling[];
    int backToCurrentNestlingIndex=0;

    public static ScriptRunner emptyScritpRunner;
    public float variable0;
    public float variable1;
    public float variable2;
    public float variable3;
    public float variable4;
    private float variable0bu;
    private float variable1bu;
    private float variable2bu;
    private float variable3bu;
    private float variable4bu;
    
    public ScriptHolder(){
        backToCurrentNestling = new int[4];
        blockStartsPC = new int[MAX_BLOCK_NESTLING];
        blockStartsTimer = new int[MAX_BLOCK_NESTLING];
        reset();
    }
    
   public void init(Script script){
        this.script = script;
        programCounter = 0;
        variable0 = 0;
        variable1 = 0;
        variable2 = 0;
        variable3 = 0;
        variable4 = 0;
        reset();
    }
   
   
    
    public void runOnce(ScriptRunner scriptRunner,GameObject gameObject){
    	if(script==null){
    		return;
    	}
        // Each false result advances one command. runOnce also adds one after the final true, so
        // the next frame starts after the command that stopped.
        while(!script.run(programCounter,scriptRunner,gameObject,this)){
            programCounter++;
            // A skip is pending. The block runs against the empty object with the variables backed
            // up. Stepping continues until the depth in this slot drops back to the slot below,
            // which means the matching closing brace has run.
            if(backToCurrentNestlingIndex>0){
                // skip the block without side effects on the real object
                backupVars();
                script.run(programCounter,scriptRunner,empty,this);
                while(backToCurrentNestling[backToCurrentNestlingIndex-1]!=backToCurrentNestling[backToCurrentNestlingIndex]){
                    programCounter++;
                    script.run(programCounter,emptyScritpRunner,empty,this);
                }
                programCounter++;
                backToCurrentNestling[backToCurrentNestlingIndex] = -1;
                backToCurrentNestlingIndex--;
                restoreVars();
            }
        }
        programCounter++;
    }
    
    private void restoreVars() {
        variable0 = variable0bu;
        variable1 = variable1bu;
        variable2 = variable2bu;
        variable3 = variable3bu;
        variable4 = variable4bu;
    }

    private void backupVars() {
        variable0bu = variable0;
        variable1bu = variable1;
        variable2bu = variable2;
        variable3bu = variable3;
        variable4bu = variable4;
    
    }

    /**
     * Saves the last loop count and the index of the block's first command at the current depth,
     * then goes one level deeper.
     */
    public void blockStart(){
        blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] = lastLoopTimeInit;
        blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]++] = programCounter+1;
    }
    
    public void blockEnd(){
        // Example: with lastLoopTimeInit 3 the count becomes 2, 1 and 0 at each end, jumping back
        // the first two times, so the body runs three times. With 0 the block ends after one pass.
        blockStartsTimer[--backToCurrentNestling[backToCurrentNestlingIndex]]--;
        if(blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]]>0){
            // Minus one because runOnce adds one after every command, which lands on the block's
            // first command. The depth is raised again because the block reopens.
            programCounter = blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]++]-1;
        }else{
            if( blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]]<-1){
                // Counts below -1 bring runOnce back to the command just before the opening brace,
                // so that command is evaluated again.
                programCounter = blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]]-3;
            }
        }
    }

    /**
     * Clears counters and nesting but keeps the script and variables.
     */
    public void reset() {
        programCounter = 0;
        backToCurrentNestlingIndex = 0;
        backToCurrentNestling[0] = 0;
        backToCurrentNestling[1] = -1;
        backToCurrentNestling[2] = -1;
        backToCurrentNestling[3] = -1;
        lastLoopTimeInit = 0;
    }

    public void skipNextBlock(ScriptRunner runner) {
        backToCurrentNestlingIndex++;
        backToCurrentNestling[backToCurrentNestlingIndex] = backToCurrentNestling[backToCurrentNestlingIndex - 1];
    }

}
